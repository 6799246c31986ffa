package com.sl.cbclient.fragment;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.sl.cbclient.activity.HomeActivity;
import com.sl.cbclient.net.PreferenceUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply for FragmentThr. On success it hands the JSON back through the fragment's
 * handler, with what set to analysisType.
 */
class FragmentThr$1 extends JsonHttpResponseHandler {
	final FragmentThr fragment;
	private final int analysisType;

	FragmentThr$1(FragmentThr thr, int analysisType) {
		super();
		fragment = thr;
		this.analysisType = analysisType;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		// Only status 200 is processed; other success codes do nothing.
		if (statusCode == 200) {
			boolean needWarnLogin;
			String message;
			// 判断是否登录过期
			if (!response.isNull("isOk")) {
				try {
					boolean isOk = response.getBoolean("isOk");
					if (isOk) {
						Message msg = fragment.getHandler().obtainMessage();
						msg.obj = response;
						msg.what = analysisType;
						fragment.getHandler().sendMessage(msg);
					} else {
						// msg is read before needWarnLogin. If either field is missing, the
						// exception is caught and no toast is shown.
						message = response.getString("msg");
						// 强制登录
						needWarnLogin = response.getBoolean("needWarnLogin");
						if (needWarnLogin) {
							Toast.makeText(fragment.getContext(), message,
									Toast.LENGTH_SHORT).show();
							// When the server asks for a new login, the saved loginStatus is
							// removed before HomeActivity is opened.
							PreferenceUtil.remove("loginStatus",
									fragment.getContext());
							Intent intent = new Intent(
									fragment.getContext(),
									HomeActivity.class);
							fragment.startActivity(intent);
						} else {
							Toast.makeText(fragment.getContext(), message,
									Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				// A reply without isOk is reported as a data error.
				Toast.makeText(fragment.getContext(), "数据异常",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
