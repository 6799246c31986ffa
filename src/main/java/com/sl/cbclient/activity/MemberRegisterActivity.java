/*
 * Runs a phone-number registration form: the user asks for an SMS code, fills in the password, its
 * confirmation and an invite code that validation never checks, then submits. Both requests go
 * through the base class's sendRequest with a RefreshEvent whose type tags the reply: 1 for the
 * code request and 0 for registration. onEventMainThread switches on that type. A successful code
 * request starts a 60-second CodeCountDown, which keeps the static smsCodeEnabled flag false and
 * so blocks repeated code requests.
 */
package com.sl.cbclient.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.sl.cbclient.R;
import com.sl.cbclient.event.RefreshEvent;
import com.sl.cbclient.platform.TelephonyHelper;
import com.sl.cbclient.platform.WifiHelper;
import com.sl.cbclient.model.base.BaseActivityNew;
import com.sl.cbclient.model.base.SystemBarTintManager;

import org.json.JSONObject;

/**
 * 注册页
 *
 */
public class MemberRegisterActivity extends BaseActivityNew implements View.OnClickListener {

    EditText phoneInput;

    EditText codeInput;

    EditText qqInput;

    EditText passwordInput;

    EditText confirmPasswordInput;

    EditText inviteInput;

    TextView getCodeButton;

    TextView submitButton;

    ImageView backButton;

    /**
     * Static, so every instance of this activity shares it and it outlives each one. A countdown
     * started on one screen keeps code requests blocked on a new one until onFinish sets the flag
     * back to true.
     */
    static boolean smsCodeEnabled = true;

    private WifiHelper wifiHelper;
    private TelephonyHelper telephonyHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initViews() {
        // The status bar is made translucent and tinted only on API 19 and up. The padding step
        // below is gated the same way, so older devices get neither change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);// 激活状态栏
            tintManager.setStatusBarTintResource(com.sl.cbclient.R.color.theme_color);// 设置自己想要的颜色吧
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout view = (RelativeLayout) findViewById(R.id.activity_register);
            view.setPadding(0, getStatusBarHeight(this), 0, 0);// 设置了状态栏背景，就需要设置一个高度等于状态栏背景的view
        }
        // register() reads both helpers, so it must not run before initViews has created them.
        telephonyHelper = new TelephonyHelper(this);
        wifiHelper = new WifiHelper(this);

        getCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * Each call builds a new timer and keeps no reference to it, so nothing here can cancel it.
     * Two calls would run two timers on the same button.
     */
    public void startCountDown(final TextView countDownButton) {
        // 60 s countdown, ticking every second
        new CodeCountDown(this, 60000L, 1000L, countDownButton).start();
    }

    /**
     * Does not trim. A field holding only spaces counts as filled here, while getTrimmedText
     * returns an empty string for it.
     */
    public boolean isEmpty(EditText editText) {
        return editText.getText() == null || "".equals(editText.getText().toString()) ? true : false;
    }

    /**
     * Returns null only when the EditText has no text object; otherwise it returns the trimmed
     * string, which may be empty.
     */
    public String getTrimmedText(EditText editText) {
        return editText.getText() == null ? null : editText.getText().toString().trim();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }


    /**
     * Short-circuits from left to right, so the password checks run only when the phone, code and
     * QQ fields are all non-empty. The QQ field is required here.
     */
    public boolean isFormValid() {
        return !isEmpty(phoneInput) && !isEmpty(codeInput) && !isEmpty(qqInput) && isPasswordValid();
    }

    /**
     * Sends only when the trimmed phone text is non-empty. A phone field of spaces passes
     * onClick's isEmpty check, but here it sends nothing and shows no message. The value posted is
     * the raw, untrimmed text.
     */
    public void sendSmsCode() {
        RequestParams params = new RequestParams();
        if (phoneInput.getText() != null && !"".equals(phoneInput.getText().toString().trim())) {
            params.put("mobile", phoneInput.getText().toString());
            RefreshEvent event = new RefreshEvent();
            event.setType(1);
            sendRequest(params, "https://www.appserver.example/login/getRegisterSmsCode", event, true);
        }
    }

    /**
     * Compares trimmed texts but checks the untrimmed length. Example: "abc12 " against "abc12"
     * matches after trimming and has six characters, so it passes; "abc12" in both fields fails at
     * length 5.
     */
    public boolean isPasswordValid() {
        return !isEmpty(passwordInput) && !isEmpty(confirmPasswordInput) &&
                getTrimmedText(passwordInput).equals(getTrimmedText(confirmPasswordInput)) &&
                passwordInput.length() >= 6;
    }

    /**
     * Posts the trimmed form values along with the subscriber id, gateway IP and MAC address read
     * from the helpers. An empty invite field is sent as an empty string. Validation is not done
     * here: onClick calls isFormValid before calling this.
     */
    public void register() {
        String imsi = telephonyHelper.getSubscriberId();
        String gateway = wifiHelper.getGatewayIp();
        String mac = wifiHelper.getMacAddress2();

        RequestParams params = new RequestParams();
        params.put("mobile", getTrimmedText(phoneInput));
        params.put("smsCode", getTrimmedText(codeInput));
        params.put("password", getTrimmedText(passwordInput));
        params.put("rePassword", getTrimmedText(confirmPasswordInput));
        params.put("inviteCode", getTrimmedText(inviteInput));
        params.put("imsi", imsi);
        params.put("gateway", gateway);
        params.put("mac", mac);
        RefreshEvent event = new RefreshEvent();
        event.setType(0);
        sendRequest(params, "https://www.appserver.example/login/doRegister", event, true);
    }

    @Override
    public void onClick(View v) {
        // Only the three views given this listener in initViews reach this switch.
        switch (v.getId()) {
            case R.id.submit:
                if (isFormValid()) {
                    register();
                }
                break;
            case R.id.get_member_code:
                if (!isEmpty(phoneInput)) {
                    // While a countdown runs the flag is false, and the tap is ignored with no
                    // message.
                    if (smsCodeEnabled) {
                        sendSmsCode();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "正确输入手机号", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.member_register_back:
                finish();
                break;
        }
    }


    /**
     * Reads the reply as JSON with an isOk flag. On type 0, true opens the login screen and closes
     * this one; on type 1, true starts the countdown on the code button. When isOk is false, the
     * server's msg is shown; when isOk is missing, a fixed message is shown. Malformed JSON, or a
     * false isOk with no msg, throws into the catch and is only logged.
     */
    public void onEventMainThread(RefreshEvent event) {
        switch (event.getType()) {
            case 0:
                try {
                    JSONObject json = new JSONObject(event.getResponse());
                    if (!json.isNull("isOk")) {
                        if (json.getBoolean("isOk")) {
                            Intent i = new Intent(this, MemberLoginActivity.class);
                            startActivity(i);
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), json.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "注册失败", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    JSONObject json = new JSONObject(event.getResponse());
                    if (!json.isNull("isOk")) {
                        if (json.getBoolean("isOk")) {
                            startCountDown(getCodeButton);
                        } else {
                            String msg = json.getString("msg");
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "数据异常", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                System.out.println();
                break;
        }

    }

    // Locks the SMS code button while the countdown runs
    static class CodeCountDown extends CountDownTimer {
        final MemberRegisterActivity activity;
        private final TextView countDownButton;

        /**
         * Being a static nested class, it changes the flag through the static field and the button
         * through its own reference, not through an enclosing instance.
         */
        CodeCountDown(MemberRegisterActivity activity, long millisecond, long countDownInterval, TextView countDownButton) {
            super(millisecond, countDownInterval);
            this.activity = activity;
            this.countDownButton = countDownButton;
        }

        /**
         * When the time is up, re-enables code requests and restores the button's label, white
         * text and background.
         */
        @Override
        public void onFinish() {
            MemberRegisterActivity.smsCodeEnabled = true;
            this.countDownButton.setText("获取验证码");
            this.countDownButton.setTextColor(Color.parseColor("#FFFFFF"));
            this.countDownButton.setBackgroundResource(R.drawable.selector_grey_account_corners_button);
        }

        /**
         * CountDownTimer calls this as soon as the timer starts and then about once per interval,
         * so the flag goes false at once. Whole seconds are rounded down: 59400 ms left shows 59.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            MemberRegisterActivity.smsCodeEnabled = false;
            this.countDownButton.setText((int) (millisUntilFinished / 1000) + "s后重新获取");
            this.countDownButton.setTextColor(Color.RED);
            this.countDownButton.setBackgroundResource(R.drawable.selected_grey_account_onclick_button);
        }
    }
}
