/*
 * Shows the invite screen: a reward rule, the user's invite code, a QR code, a back button and a
 * copy button. onCreate styles the status bar, then calls initViews before initData, because
 * initData writes into the views initViews looks up. The invite code comes from stored
 * preferences, or, when none is stored, from a profile request whose reply fills the label later
 * in the UI callback. The copy button puts the code on the clipboard.
 */
package com.sl.cbclient.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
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
import com.sl.cbclient.model.base.SystemBarTintManager;
import com.sl.cbclient.net.DensityUtil;
import com.sl.cbclient.net.HttpHelper;
import com.sl.cbclient.net.PreferenceUtil;
import com.sl.cbclient.net.QrCodeGenerator;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

@SuppressLint("NewApi")
public class InviteFriendActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView incentiveText, copyButton;
	private ImageView backButton, qrCodeImage;
	TextView invitationCodeText;
	private Bitmap logoBitmap;
	private Context context;

	private void initData() {
		context = InviteFriendActivity.this.getApplicationContext();
		Spanned text = Html.fromHtml("奖励规则：<br>每邀请一位好友成功注册可以获得1元奖励；");
		incentiveText.setText(text);

		String inviteCodeStr = (String) PreferenceUtil.get("inviteCode", "",
				getApplicationContext());
		// A null or empty stored code triggers the profile request; the fetched code is only
		// displayed, not stored here, so the request repeats on each visit.
		if (inviteCodeStr == null || "".equals(inviteCodeStr)) {
			HttpHelper.post("https://www.task-server.example/UserProfileController/getProfile", new RequestParams(),
					new JsonHttpResponseHandler() {
						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, JSONObject errorResponse) {
							super.onFailure(statusCode, headers, throwable,
									errorResponse);
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							super.onSuccess(statusCode, headers, response);
							// When isOk is missing or false, or the request fails, the label is
							// left unchanged.
							if (!response.isNull("isOk")) {
								boolean isOk;
								try {
									isOk = response.getBoolean("isOk");
									if (isOk) {
										JSONObject resObj = response
												.getJSONObject("res");
										// The code goes inside a red font tag and through
										// Html.fromHtml; the copy action later strips the plain
										// label prefix from the rendered text.
										String text = "邀请码：<font color='#FF0000'>"
												+ resObj.getString("inviteCode")
												+ "</font>";
										invitationCodeText
												.setText(Html.fromHtml(text));
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					});
		} else {
			String inviteCode = "邀请码：<font color='#FF0000'>" + inviteCodeStr
					+ "</font>";
			invitationCodeText.setText(Html.fromHtml(inviteCode));
		}
		logoBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.logo);
		// Width and height come from the same 200 dp value, so the QR bitmap is square;
		// DensityUtil converts it to pixels for this screen.
		int width = DensityUtil.dip2px(context, 200.0F);
		int height = DensityUtil.dip2px(context, 200.0F);
		qrCodeImage.getLayoutParams();
		String url = "";
		try {
			url = new String("http://app-home.example".getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The QR code encodes a fixed URL with the logo bitmap passed in, so it does not depend on
		// the invite code.
		Bitmap qrCode = QrCodeGenerator.encodeQrCode(url, width, height,
				logoBitmap);
		qrCodeImage.setImageBitmap(qrCode);
	}

	private void initViews() {
		qrCodeImage = (ImageView) findViewById(R.id.qr_code_image);
		incentiveText = (TextView) findViewById(R.id.incentive);
		invitationCodeText = (TextView) findViewById(R.id.invitation_code);
		backButton = (ImageView) findViewById(R.id.invite_friend_back);
		copyButton = (TextView) findViewById(R.id.copy);
		copyButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.invite_friend_back:
			finish();
			break;
		case R.id.copy:
			ClipboardManager cm = (ClipboardManager) InviteFriendActivity.this
					.getApplicationContext().getSystemService(
							Context.CLIPBOARD_SERVICE);
			// Html.fromHtml dropped the font tag, so the text is the label followed by the code,
			// and removing the label prefix leaves just the code. Example: the displayed text
			// 邀请码：AB12 copies as AB12.
			cm.setText(invitationCodeText.getText().toString().replace("邀请码：", ""));
			Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_invite_friend);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.theme_color);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.activity_invite_friend);
			mLinearLayout.setPadding(0, getStatusBarHeight(this), 0, 0);
		}
		initViews();
		initData();
	}
}
