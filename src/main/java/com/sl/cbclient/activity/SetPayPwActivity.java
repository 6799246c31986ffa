package com.sl.cbclient.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.sl.cbclient.R;
import com.sl.cbclient.model.base.BaseActivity;
import com.sl.cbclient.model.base.SystemBarTintManager;
import com.sl.cbclient.net.HttpHelper;

public class SetPayPwActivity extends BaseActivity implements View.OnClickListener {

	private EditText memberCodeInput;
	private EditText newPwInput;
	private EditText confirmPwInput;
	private TextView submitButton;
	TextView getCodeButton;
	private ImageView backButton;
	boolean canGetCode = true;
	private boolean unusedFlag = false;

	private void initData() {
	}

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

	public void startCountDown(TextView view) {
		new SetPayPwActivity$1(this, 60000L, 1000L, view).start();
	}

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

	public boolean isEmpty(EditText view) {
		if ((view.getText() == null) || "".equals(view.getText().toString())) {
			return true;
		} else {
			return false;
		}
	}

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
		if (view.getText() != null) {
			return view.getText().toString().trim();
		}
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			if (validateInput()) {
				RequestParams params = new RequestParams();
				params.put("password", getTrimmedText(newPwInput));
				params.put("rePassword", getTrimmedText(confirmPwInput));
				params.put("smsCode", getTrimmedText(memberCodeInput));
				HttpHelper.post("https://www.service.example/FinanceController/setPassword", params,
						new SetPayPwActivity$3(this));
			}
			break;
		case R.id.get_member_code:
			if (canGetCode) {
				HttpHelper.post("https://www.service.example/FinanceController/getSmsCode", new RequestParams(),
						new SetPayPwActivity$4(this));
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
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setpaypw);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.theme_color);
		}
		if (Build.VERSION.SDK_INT >= 19) {
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.activity_setpaypw);
			layout.setPadding(0, getStatusBarHeight(this), 0, 0);
		}
		initViews();
		initData();
	}
}
