/*
 * Logs a member in with phone, password and captcha, and links to registration and password reset.
 * onCreate runs HttpHelper.init before the first loadCaptcha, and each tap on the captcha image
 * fetches a new one. Login sends the trimmed fields. When isOk, it stores loginStatus, userName
 * and inviteCode in preferences, opens HomeActivity and closes itself. Otherwise the server's msg
 * is shown in a toast.
 */
package com.sl.cbclient.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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
import com.sl.cbclient.net.HttpHelper;
import com.sl.cbclient.net.PreferenceUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页
 */
public class MemberLoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText member_phone;
	private EditText member_password;
	private EditText member_captcha;
	private ImageView captcha_image;
	private TextView login;
	private TextView to_register;
	private TextView to_reset_pw;

	private void initViews() {
		member_phone = (EditText) findViewById(R.id.member_phone);
		member_password = (EditText) findViewById(R.id.member_password);
		member_captcha = (EditText) findViewById(R.id.member_captcha);
		captcha_image = (ImageView) findViewById(R.id.captcha_image);
		login = (TextView) findViewById(R.id.login);
		to_register = (TextView) findViewById(R.id.to_register);
		to_reset_pw = (TextView) findViewById(R.id.to_reset_pw);

		captcha_image.setOnClickListener(this);
		login.setOnClickListener(this);
		to_register.setOnClickListener(this);
		to_reset_pw.setOnClickListener(this);
	}

	/**
	 * True for null or zero-length text. Whitespace-only text such as "  " counts as filled, yet
	 * getTrimmedText would then send "".
	 */
	public boolean isEmpty(EditText editText) {
		if (editText.getText() == null
				|| "".equals(editText.getText().toString())) {
			return true;
		}
		return false;
	}

	/**
	 * Returns null only when getText is null; onClick checks isEmpty first.
	 */
	public String getTrimmedText(EditText editText) {
		return editText.getText() != null ? editText.getText().toString()
				.trim() : null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.captcha_image:
				HttpHelper.loadCaptcha(captcha_image);
				break;
			case R.id.login:
				// Any blank field stops here with a toast, and nothing is sent.
				if (isEmpty(member_phone) || isEmpty(member_password) || isEmpty(member_captcha)) {
					Toast.makeText(getApplicationContext(), "正确填写登录信息", Toast.LENGTH_SHORT).show();
					break;
				}
				RequestParams params = new RequestParams();
				params.put("mobile", getTrimmedText(member_phone));
				params.put("password", getTrimmedText(member_password));
				params.put("captcha", getTrimmedText(member_captcha));
				HttpHelper.post("https://www.taskhelper.example/Login/doLogin",
						params, new JsonHttpResponseHandler() {

							@Override
							public void onSuccess(int statusCode,
									Header[] headers, JSONObject response) {
								super.onSuccess(statusCode, headers, response);
								try {
									if (response.getBoolean("isOk")) {
										JSONObject res = response.getJSONObject("res");
										// The three preferences are written before HomeActivity is
										// started.
										PreferenceUtil.put("loginStatus", true, getApplicationContext());
										PreferenceUtil.put("userName", res.getString("userName"), getApplicationContext());
										PreferenceUtil.put("inviteCode", res.getString("inviteCode"), getApplicationContext());
										startActivity(new Intent(MemberLoginActivity.this, HomeActivity.class));
										// finish takes the login page off the back stack, so Back
										// from the home screen does not return here.
										finish();
									} else {
										Toast.makeText(getApplicationContext(),
												response.getString("msg"),
												Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									// A malformed reply is only logged, and the user sees no
									// message.
									e.printStackTrace();
								}
							}
						});
				break;
			case R.id.to_register:
				startActivity(new Intent(this, MemberRegisterActivity.class));
				break;
			case R.id.to_reset_pw:
				startActivity(new Intent(this, ResetPwActivity.class));
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		initSystemBar(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			RelativeLayout content = (RelativeLayout) findViewById(R.id.activity_login);
			content.setPadding(0, getStatusBarHeight(this), 0, 0);
		}
		HttpHelper.init(this);
		initViews();
		// The first captcha is loaded only after initViews, because captcha_image must already be
		// found.
		HttpHelper.loadCaptcha(captcha_image);
	}

}
