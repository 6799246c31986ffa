package com.sl.cbclient.activity;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.sl.cbclient.R;

class SetPayPwActivity$1 extends CountDownTimer { 
	final SetPayPwActivity activity;
	private final TextView view;

	SetPayPwActivity$1(SetPayPwActivity arg1, long millisInFuture, long countDownInterval, TextView view) {
		super(millisInFuture, countDownInterval);
		this.activity = arg1;
		this.view = view;
	}

	public void onFinish() {
		activity.canGetCode = true;
		this.view.setText("获取验证码");
		this.view.setTextColor(Color.parseColor("#FFFFFF"));
		this.view.setBackgroundResource(R.drawable.selector_grey_account_corners_button);
	}

	public void onTick(long millisUntilFinished) {
		activity.canGetCode = false;
		view.setText((int) (millisUntilFinished / 1000L) + "s后重新获取");
		this.view.setTextColor(Color.parseColor("#FF0000"));
		this.view.setBackgroundResource(R.drawable.selected_grey_account_onclick_button);
	}
}
