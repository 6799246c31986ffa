/*
 * Resets a password in two steps. A tap on the get-code button sends the phone number to
 * getResetPwdSmsCode; on isOk it starts a 60-second countdown that blocks repeat taps through the
 * clickable flag. The submit button validates that all four fields are filled and the new password
 * is long enough. It then posts phone, both passwords and the SMS code to resetPwd and finishes
 * the activity on success. Server rejections show the reply's msg as a toast.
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
import com.sl.cbclient.model.base.SystemBarTintManager;
import com.sl.cbclient.net.HttpHelper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.regex.Pattern;

public class ResetPwActivity extends BaseActivity implements View.OnClickListener{
	private EditText member_phone;
	private EditText member_code;
	private EditText new_pw;
	private EditText confirm_pw;
	/**
	 * Package-private so that CodeSendHandler can pass this button to startCountdown.
	 */
	TextView get_member_code;
	private boolean row = false;
	private TextView submit;
	private ImageView member_resetpw_back;

	private void initExtras() {
	}

	private void initViews() {
		member_phone = (EditText) findViewById(R.id.member_phone);
		member_code = (EditText) findViewById(R.id.member_code);
		new_pw = (EditText) findViewById(R.id.new_pw);
		confirm_pw = (EditText) findViewById(R.id.confirm_pw);

		get_member_code = (TextView) findViewById(R.id.get_member_code);
		submit = (TextView) findViewById(R.id.submit);
		member_resetpw_back = (ImageView) findViewById(R.id.member_resetpw_back);

		submit.setOnClickListener(this);
		get_member_code.setOnClickListener(this);
		member_resetpw_back.setOnClickListener(this);
	}

	/**
	 * Gates get-code requests; the countdown's ticks set it false and its finish sets it back to
	 * true.
	 */
	boolean clickable = true;

	/**
	 * Runs for 60 s with 1 s ticks, relabelling the given view with the whole seconds left. For
	 * example, 45,300 ms left shows 45s. On finish the label, white text and original background
	 * are restored.
	 */
	public void startCountdown(final TextView tv) {
		new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				clickable = false;
				tv.setText((int) (millisUntilFinished / 1000) + "s后重新获取");
				tv.setTextColor(Color.RED);
				tv.setBackgroundResource(R.drawable.selected_grey_account_onclick_button);
			}

			@Override
			public void onFinish() {
				clickable = true;
				tv.setText("获取验证码");
				tv.setTextColor(Color.parseColor("#FFFFFF"));
				tv.setBackgroundResource(R.drawable.selector_grey_account_corners_button);
			}

		}.start();
	}

	/**
	 * 判断必填是否已填 判断电话号码格式
	 *
	 * @return boolean 所有项都通过为true 否则false
	 */
	public boolean validateInput() {
		boolean flag = false;
		if (!isEmpty(member_phone) && !isEmpty(member_code)
				&& !isEmpty(new_pw) && !isEmpty(confirm_pw)) {
			// The && short-circuits, so a short password skips the phone check. In that case the
			// user sees both the password-length toast and the format toast.
			if (isPasswordLongEnough(getTrimmedText(new_pw))
					&& isValidPhone(getTrimmedText(member_phone))) {
				flag = true;
			} else {
				Toast.makeText(getApplicationContext(), "填写内容格式不对",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(getApplicationContext(), "必填项未填写",
					Toast.LENGTH_SHORT).show();
		}
		return flag;
	}

	/**
	 * 检查EditText是否为空
	 *
	 * @param editText
	 * @return boolean 为空为true 否则false
	 */
	public boolean isEmpty(EditText editText) {
		// No trimming happens here, so a field of only spaces counts as filled; its trimmed value
		// is what later checks and requests see.
		if (editText.getText() == null
				|| "".equals(editText.getText().toString())) {
			return true;
		}
		return false;
	}

	/**
	 * 检测手机号格式
	 *
	 * @param phoneNumber
	 * @return boolean 目前始终为true
	 */
	public boolean isValidPhone(String phoneNumber) {
		if (Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,1,2,3,5-9]))\\d{8}$").matcher(phoneNumber).matches()) {
		}
		return true;
	}

	/**
	 * 得到trim后的EditText内容
	 *
	 * @param editText
	 * @return String
	 */
	public String getTrimmedText(EditText editText) {
		// Returns null only when the EditText holds no text object.
		return editText.getText() != null ? editText.getText().toString()
				.trim() : null;
	}

	public boolean isPasswordLongEnough(String password) {
		// The limit is strictly greater than 6: a 6-character password fails with a toast, while a
		// 7-character one passes.
		if (password.length() > 6) {
			return true;
		} else {
			Toast.makeText(this, "密码位数太少", Toast.LENGTH_LONG).show();
		}
		return false;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			// The server receives both password fields and checks them; nothing is sent unless
			// validateInput passes.
			case R.id.submit:
				if (validateInput()) {
					RequestParams params = new RequestParams();
					params.put("mobile", getTrimmedText(member_phone));
					params.put("password", getTrimmedText(new_pw));
					params.put("rePassword", getTrimmedText(confirm_pw));
					params.put("smsCode", getTrimmedText(member_code));
					HttpHelper.post("https://www.taskhelper.example/Login/resetPwd",
							params, new JsonHttpResponseHandler() {

								@Override
								public void onFailure(int statusCode,
										Header[] headers, String responseString,
										Throwable throwable) {
									super.onFailure(statusCode, headers,
											responseString, throwable);
								}

								@Override
								public void onFailure(int statusCode,
										Header[] headers, Throwable throwable,
										JSONObject errorResponse) {
									super.onFailure(statusCode, headers,
											throwable, errorResponse);
								}

								@Override
								public void onSuccess(int statusCode,
										Header[] headers, JSONObject response) {
									super.onSuccess(statusCode, headers,
											response);
									// A missing isOk shows the generic data-error toast. isOk
									// false with no msg shows nothing.
									if (!response.isNull("isOk")) {
										try {
											if (response.getBoolean("isOk")) {
												Toast.makeText(getApplicationContext(), "重置密码成功", Toast.LENGTH_SHORT).show();
												ResetPwActivity.this.finish();
											} else {
												if (!response.isNull("msg")) {
													Toast.makeText(getApplicationContext(),
															response.getString("msg"),
															Toast.LENGTH_SHORT).show();
												}
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									} else {
										Toast.makeText(getApplicationContext(), "数据异常", Toast.LENGTH_SHORT)
												.show();
									}
								}
							});
				}
				break;
			case R.id.get_member_code:

				if (isValidPhone(getTrimmedText(member_phone))) {
					// While the countdown runs, a tap does nothing and gives no feedback.
					if (clickable) {
						String phoneNumber = getTrimmedText(member_phone);
						RequestParams params = new RequestParams();
						params.put("mobile", phoneNumber);

						HttpHelper
								.post("https://www.taskhelper.example/Login/getResetPwdSmsCode",
										params, new JsonHttpResponseHandler() {

											@Override
											public void onFailure(int statusCode,
													Header[] headers, Throwable throwable,
													JSONObject errorResponse) {
												super.onFailure(statusCode, headers,
														throwable, errorResponse);
											}

											@Override
											public void onSuccess(int statusCode,
													Header[] headers, JSONObject response) {
												super.onSuccess(statusCode, headers,
														response);
												if (!response.isNull("isOk")) {
													try {
														if (!response.getBoolean("isOk")) {
															Toast.makeText(getApplicationContext(),
																	response.getString("msg"),
																	Toast.LENGTH_SHORT).show();
														} else {
															// The countdown starts only after the server accepts
															// the request, so a failed send leaves the button
															// usable.
															startCountdown(get_member_code);
														}
													} catch (JSONException e) {
														e.printStackTrace();
													}
												} else {
													Toast.makeText(getApplicationContext(), "数据异常", Toast.LENGTH_SHORT)
															.show();
												}
											}
										});
					}
				} else {
					Toast.makeText(getApplicationContext(), "号码的格式不对", Toast.LENGTH_SHORT)
							.show();
				}

				break;

			case R.id.member_resetpw_back:
				ResetPwActivity.this.finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this order
		// must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_resetpw);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.theme_color);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			RelativeLayout content = (RelativeLayout) findViewById(R.id.activity_resetpw);
			content.setPadding(0, getStatusBarHeight(this), 0, 0);
		}

		initViews();
		initExtras();
	}

}
