/*
 * Lets the user set a payment password: they request an SMS code, enter that code and the new
 * password twice, then submit. onClick sends the code button to an SMS-code request, and the
 * submit button, once validateInput passes, to a set-password request. Each reply goes to a static
 * handler that holds this activity. A successful SMS reply starts a 60-second CodeCountDown, which
 * relabels the code button and keeps canGetCode false while it ticks. A successful password reply
 * stores the isSetPw preference and closes the screen.
 */
package com.sl.cbclient.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sl.cbclient.R;
import com.sl.cbclient.model.base.BaseActivity;
import com.sl.cbclient.model.base.JsonHttpResHandler;
import com.sl.cbclient.model.base.SystemBarTintManager;
import com.sl.cbclient.net.HttpHelper;
import com.sl.cbclient.net.PreferenceUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SetPayPwActivity extends BaseActivity implements View.OnClickListener {

	private EditText memberCodeInput;
	private EditText newPwInput;
	private EditText confirmPwInput;
	private TextView submitButton;
	/**
	 * Package-visible so the response handlers can pass this button to startCountDown.
	 */
	TextView getCodeButton;
	private ImageView backButton;
	/**
	 * Gates further SMS-code requests; only CodeCountDown changes it, setting it false on each
	 * tick and true when it finishes.
	 */
	boolean canGetCode = true;
	private boolean unusedFlag = false;

	private void initData() {
	}

	/**
	 * Must run after setContentView, because findViewById only finds views in the inflated
	 * activity_setpaypw layout. One listener, this activity, serves all three clickable views.
	 */
	private void initViews() {
		memberCodeInput = (EditText) findViewById(R.id.member_code);
		newPwInput = (EditText) findViewById(R.id.new_pw);
		confirmPwInput = (EditText) findViewById(R.id.confirm_pw);
		getCodeButton = (TextView) findViewById(R.id.get_member_code);
		submitButton = (TextView) findViewById(R.id.submit);
		backButton = (ImageView) findViewById(R.id.member_resetpw_back);
		submitButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	/**
	 * Each call creates and starts a fresh timer: 60000 ms in total, with a tick every 1000 ms.
	 */
	public void startCountDown(TextView view) {
		new CodeCountDown(this, 60000L, 1000L, view).start();
	}

	/**
	 * Stops at the first failing check and shows a toast for it. Emptiness is checked on all three
	 * fields, but length only on the new password. For example, code "1234", new "abc", confirm
	 * "abc" passes the emptiness check, then fails on length.
	 */
	public boolean validateInput() {
		if (isEmpty(memberCodeInput) || isEmpty(newPwInput) || isEmpty(confirmPwInput)) {
			Toast.makeText(getApplicationContext(), "必填项未填写", Toast.LENGTH_SHORT).show();
			return false;
		} else {
			if (!checkPwLength(getTrimmedText(newPwInput))) {
				Toast.makeText(getApplicationContext(), "填写内容格式不对", Toast.LENGTH_SHORT).show();
				return false;
			} else {
				return true;
			}
		}
	}

	/**
	 * Compares the raw text, not the trimmed text, so a field holding only spaces counts as filled
	 * in.
	 */
	public boolean isEmpty(EditText view) {
		if ((view.getText() == null) || "".equals(view.getText().toString())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Shows its own long toast before returning false. validateInput then adds its short toast as
	 * well. For example, "12345" (5 chars) fails and "123456" passes; the caller passes trimmed
	 * text, so " 12345 " also fails.
	 */
	public boolean checkPwLength(String pw) {
		if (pw.length() < 6) {
			Toast.makeText(this, "密码位数太少", Toast.LENGTH_LONG).show();
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 输入框不为空时，获取去掉首尾空格的文本
	 */
	public String getTrimmedText(EditText view) {
		// Returns null only when the editable is null. Otherwise leading and trailing spaces are
		// stripped, so "  abc  " becomes "abc".
		if (view.getText() != null) {
			return view.getText().toString().trim();
		}
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			// All three values are trimmed before they are sent; the password and its confirmation
			// go as separate parameters.
			if (validateInput()) {
				RequestParams params = new RequestParams();
				params.put("password", getTrimmedText(newPwInput));
				params.put("rePassword", getTrimmedText(confirmPwInput));
				params.put("smsCode", getTrimmedText(memberCodeInput));
				HttpHelper.post("https://www.service.example/FinanceController/setPassword", params,
						new SetPasswordHandler(this));
			}
			break;
		case R.id.get_member_code:
			// While a countdown is running, taps on the code button send no request.
			if (canGetCode) {
				HttpHelper.post("https://www.service.example/FinanceController/getSmsCode", new RequestParams(),
						new SmsCodeHandler(this));
			}
			break;
		case R.id.member_resetpw_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requesting the no-title feature must happen before setContentView; Android rejects it
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setpaypw);
		// On KitKat and later the status bar is made translucent and tinted with the theme colour.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.theme_color);
		}
		// The root is padded by the status bar height so that content does not sit under the now
		// translucent bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.activity_setpaypw);
			layout.setPadding(0, getStatusBarHeight(this), 0, 0);
		}
		initViews();
		initData();
	}

	/**
	 * Static, and holds the activity and the button explicitly rather than implicitly.
	 */
	static class CodeCountDown extends CountDownTimer {
		final SetPayPwActivity activity;
		private final TextView view;

		CodeCountDown(SetPayPwActivity activity, long millisInFuture, long countDownInterval, TextView view) {
			super(millisInFuture, countDownInterval);
			this.activity = activity;
			this.view = view;
		}

		/**
		 * Restores the button's label, white text and normal background, and allows a new code
		 * request.
		 */
		public void onFinish() {
			activity.canGetCode = true;
			this.view.setText("获取验证码");
			this.view.setTextColor(Color.parseColor("#FFFFFF"));
			this.view.setBackgroundResource(R.drawable.selector_grey_account_corners_button);
		}

		/**
		 * The label shows whole seconds by integer division: 59400 ms left gives 59400 / 1000 =
		 * 59, so "59s…".
		 */
		public void onTick(long millisUntilFinished) {
			activity.canGetCode = false;
			view.setText((int) (millisUntilFinished / 1000L) + "s后重新获取");
			this.view.setTextColor(Color.parseColor("#FF0000"));
			this.view.setBackgroundResource(R.drawable.selected_grey_account_onclick_button);
		}
	}

	static class SmsCodeResHandler extends JsonHttpResHandler {
		SetPayPwActivity activity;


		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			super.onFailure(statusCode, headers, throwable, errorResponse);
		}

		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			super.onSuccess(statusCode, headers, response);
			// Acts only on HTTP 200; other success codes fall through without feedback.
			if (statusCode == 200) {
				if (!response.isNull("isOk")) {
					try {
						boolean isOk = response.getBoolean("isOk");
						if (isOk) {
							activity.startCountDown(activity.getCodeButton);
						} else {
							String msg = response.getString("msg");
							Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(activity.getApplicationContext(), "数据异常", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Handles the set-password reply; the two onFailure overrides only defer to the library.
	 */
	static class SetPasswordHandler extends JsonHttpResponseHandler {
		final SetPayPwActivity activity;

		SetPasswordHandler(SetPayPwActivity activity) {
			this.activity = activity;
		}

		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			super.onFailure(statusCode, headers, responseString, throwable);
		}

		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			super.onFailure(statusCode, headers, throwable, errorResponse);
		}

		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			super.onSuccess(statusCode, headers, response);
			// A reply without "isOk", or with it null, gets the generic data-error toast.
			if (!response.isNull("isOk")) {
				try {
					if (response.getBoolean("isOk")) {
						Toast.makeText(activity.getApplicationContext(), "重置支付密码成功", Toast.LENGTH_SHORT).show();
						// Records that a payment password now exists before the activity closes.
						PreferenceUtil.put("isSetPw", true, activity.getApplicationContext());
						activity.finish();
					} else {
						// When "isOk" is false and no "msg" is present, nothing is shown.
						if (!response.isNull("msg")) {
							String msg = response.getString("msg");
							Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(this.activity.getApplicationContext(), "数据异常", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Handles the SMS-code reply; only a true "isOk" starts the countdown and blocks further
	 * requests.
	 */
	static class SmsCodeHandler extends JsonHttpResponseHandler {
		final SetPayPwActivity activity;

		SmsCodeHandler(SetPayPwActivity activity) {
			this.activity = activity;
		}

		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			super.onFailure(statusCode, headers, throwable, errorResponse);
		}

		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			super.onSuccess(statusCode, headers, response);
			if (!response.isNull("isOk")) {
				try {
					boolean isOk = response.getBoolean("isOk");
					if (isOk) {
						activity.startCountDown(activity.getCodeButton);
						return;
					}

					// "msg" is read without a null check; if it is missing, getString throws
					// JSONException, which the catch below prints, and no toast appears.
					String msg = response.getString("msg");
					Toast.makeText(this.activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(this.activity.getApplicationContext(), "数据异常", Toast.LENGTH_SHORT).show();
				return;
			}
		}
	}
}
