package com.sl.cbclient.activity;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.sl.cbclient.R;

// Locks the SMS code button while the countdown runs
class MemberRegisterActivity$1 extends CountDownTimer {
    final MemberRegisterActivity activity;
    private final TextView countDownButton;

    /**
     * millisecond is the total run and countDownInterval the tick, both in milliseconds.
     */
    MemberRegisterActivity$1(MemberRegisterActivity activity, long millisecond, long countDownInterval, TextView countDownButton) {
        super(millisecond, countDownInterval);
        this.activity = activity;
        this.countDownButton = countDownButton;
    }

    @Override
    public void onFinish() {
        // Reopens sending for every instance, since the flag is static.
        MemberRegisterActivity.smsCodeEnabled = true;
        this.countDownButton.setText("获取验证码");
        this.countDownButton.setTextColor(Color.parseColor("#FFFFFF"));
        this.countDownButton.setBackgroundResource(R.drawable.selector_grey_account_corners_button);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        MemberRegisterActivity.smsCodeEnabled = false;
        // Whole seconds by integer division, for example 59500 ms shows 59.
        this.countDownButton.setText((int) (millisUntilFinished / 1000) + "s后重新获取");
        this.countDownButton.setTextColor(Color.RED);
        this.countDownButton.setBackgroundResource(R.drawable.selected_grey_account_onclick_button);
    }
}
