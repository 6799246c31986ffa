/*
 * Fetches the signed-in member's profile and lists it as plain text rows. onCreate runs initViews
 * before initData because the response handler appends rows to infoLayout. On success, each of
 * four fields becomes a new TextView. Otherwise the server's msg is shown in a toast.
 */
package com.sl.cbclient.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sl.cbclient.R;
import com.sl.cbclient.model.base.BaseActivity;
import com.sl.cbclient.net.HttpHelper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.DecimalFormat;

/**
 * 会员信息
 */
public class MemberInfoActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;
	LinearLayout infoLayout;

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.member_info_back);
		infoLayout = (LinearLayout) findViewById(R.id.member_info);
		backButton.setOnClickListener(this);
	}

	private void initData() {
		// The request carries no parameters.
		HttpHelper.post("https://www.task-server.example/UserProfileController/getProfile", new RequestParams(),
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						try {
							if (response.getBoolean("isOk")) {
								JSONObject res = response.getJSONObject("res");
								// money arrives in cents and is shown with two decimals: 12345
								// becomes 123.45, and 500 becomes 5.00.
								String money = new DecimalFormat("0.00").format(res.getDouble("money") / 100);
								// All four values are read before any row is added, so a single
								// missing key leaves the list empty.
								String[] lines = {"用户名：" + res.getString("userName"), "手机号：" + res.getString("mobile"),
										"邀请码：" + res.getString("inviteCode"), "余额：" + money};
								for (String line : lines) {
									TextView text = new TextView(MemberInfoActivity.this);
									text.setText(line);
									infoLayout.addView(text);
								}
							} else {
								Toast.makeText(getApplicationContext(),
										response.getString("msg"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							// A malformed reply is only logged, and the screen stays blank.
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.member_info_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_member_info);
		initSystemBar(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.activity_member_info);
			mLinearLayout.setPadding(0, getStatusBarHeight(this), 0, 0);
		}
		initViews();
		initData();
	}
}
