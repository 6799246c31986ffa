/*
 * Presents share targets in a dialog. Construction reads the stored invite code, creates the
 * WeChat and Tencent helpers, and binds six buttons. Three buttons share the download page link to
 * WeChat, differing only in the scene constant. Two buttons build a Bundle with a title, a summary
 * containing the invite code, the link and an image URL, and pass it to TencentLogin.shareToQq.
 * The cancel button only dismisses. The context must be an Activity, because it is cast when the
 * Tencent helper and the owner activity are set.
 */
package com.sl.cbclient.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sl.cbclient.R;
import com.sl.cbclient.net.PreferenceUtil;
import com.sl.cbclient.platform.TencentLogin;
import com.sl.cbclient.platform.WeChatShare;

import java.util.ArrayList;

public class ShareDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private RelativeLayout friendCircleButton;
	private RelativeLayout weixinButton;
	private RelativeLayout weixinStoreButton;
	private RelativeLayout kongjianButton;
	private RelativeLayout qqButton;
	private TextView cancelButton;
	private WeChatShare weixinShare;
	private TencentLogin qqShare;
	String inviteCode;

	public ShareDialog(Context context) {
		this(context, 0);
	}

	public ShareDialog(Context context, int themeResId) {
		// Non-cancelable with no cancel listener; the theme is always R.style.CustomDialog.
		this(context, false, null);
	}

	public ShareDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, R.style.CustomDialog);

		setCancelable(cancelable);
		setOnCancelListener(cancelListener);
		this.context = context;
		// Read once at construction, so a code stored later is not seen until a new dialog is
		// built.
		inviteCode = (String) PreferenceUtil.get("inviteCode", "", this.context);

		weixinShare = new WeChatShare(context);
		qqShare = new TencentLogin((Activity) context);
		setOwnerActivity((Activity) context);
		// Runs after the helpers exist, so any click that reaches onClick can use them.
		initViews();
	}

	public ShareDialog initViews() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_share, null);
		friendCircleButton = (RelativeLayout) view.findViewById(R.id.friend_circle);
		weixinButton = (RelativeLayout) view.findViewById(R.id.weixin);
		weixinStoreButton = (RelativeLayout) view.findViewById(R.id.weixinstore);
		kongjianButton = (RelativeLayout) view.findViewById(R.id.kongjian);
		qqButton = (RelativeLayout) view.findViewById(R.id.qqshare);
		cancelButton = (TextView) view.findViewById(R.id.cancel);
		
		friendCircleButton.setOnClickListener(this);
		weixinButton.setOnClickListener(this);
		weixinStoreButton.setOnClickListener(this);
		kongjianButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		super.setContentView(view);

		return this;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.weixinstore:
			weixinShare.shareWebpage("http://www.app.example/downloadMobile", WeChatShare.SCENE_FAVORITE);
			break;
		case R.id.weixin:
			weixinShare.shareWebpage("http://www.app.example/downloadMobile", WeChatShare.SCENE_SESSION);
			break;
		case R.id.friend_circle:
			weixinShare.shareWebpage("http://www.app.example/downloadMobile", WeChatShare.SCENE_TIMELINE);
			break;
		case R.id.kongjian:
			// This bundle gives imageUrl as a list of strings and is sent with request code 1002.
			final Bundle params = new Bundle();
			params.putString("title", "示例应用");
			params.putString("summary", "邀请码：" + inviteCode + " 每天半小时，轻松月收入2000");
			params.putString("targetUrl",
					"http://www.app.example/downloadMobile");
			params.putString("appName", "示例应用");
			ArrayList<String> imageUrls = new ArrayList();
			imageUrls.add("http://cdn.app.example/Img/2016/03/28/fmqqpxafy4yu8u5na37h9gp4ofwtbgpl.png");
			params.putStringArrayList("imageUrl", imageUrls);
			qqShare.shareToQq(params, 1002);
			break;
		case R.id.qqshare:
			final Bundle qqParams = new Bundle();
			// Unlike the kongjian bundle, this one adds req_type and cflag integers, gives
			// imageUrl as a single string, and uses request code 1001.
			qqParams.putInt("req_type", 1);
			qqParams.putString("title", "示例应用");
			qqParams.putString("summary", "邀请码：" + inviteCode + " 每天半小时，轻松月收入2000");
			qqParams.putString("targetUrl",
					"http://www.app.example/downloadMobile");
			qqParams.putString("imageUrl", "http://cdn.app.example/Img/2016/03/28/fmqqpxafy4yu8u5na37h9gp4ofwtbgpl.png");
			qqParams.putString("appName", "示例应用");
			qqParams.putInt("cflag", 2);

			qqShare.shareToQq(qqParams, 1001);
			
			break;
		case R.id.cancel:
			dismiss();
			break;
		}
	}

}
