package com.sl.cbclient.activity;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.sl.cbclient.net.PreferenceUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * statusCode holds the handler message id passed in (-1001, -1002 or -1003), not an HTTP status.
 */
class NotificationActivity$2 extends JsonHttpResponseHandler {

	final NotificationActivity activity;
	private final int statusCode;

	NotificationActivity$2(NotificationActivity activity, int l) {
		this.activity = activity;
		statusCode = l;
	}

	@Override
	public void onFailure(int likeStatus, Header[] headers, Throwable throwable, JSONObject jsonobject) {
		super.onFailure(likeStatus, headers, throwable, jsonobject);
		// Wakes the waiting GetDataTask so the refresh indicator ends on network failure too.
		if (null != activity.getDataTask) {
			synchronized (activity.getDataTask) {
				activity.getDataTask.notify();
			}
		}
		Toast.makeText(activity.getApplicationContext(), "网络连接异常", Toast.LENGTH_SHORT)
				.show();
	}

	// Every reply ends here, failed ones too, so the waiting GetDataTask always wakes.
	@Override
	public void onFinish() {
		if (null != activity.getDataTask) {
			synchronized (activity.getDataTask) {
				activity.getDataTask.notify();
			}
		}
	}

	@Override
	public void onSuccess(int statusCode1, Header[] headers, JSONObject data) {
		// Only HTTP 200 is acted on.
		if (200 == statusCode1) {
			if (!data.isNull("isOk")) {
				try {
					boolean isOk = data.getBoolean("isOk");
					// Only isOk true reaches handleMessage. Otherwise "msg" is shown, and
					// needWarnLogin true also clears loginStatus and opens HomeActivity. A missing
					// needWarnLogin throws, and no toast is shown.
					if (isOk) {
						super.onSuccess(statusCode1, headers, data);
						Message msg = activity.getHandler().obtainMessage();
						msg.obj = data;
						msg.what = statusCode;
						activity.getHandler().sendMessage(msg);
					} else {
						String errorMsg = data.getString("msg");
						boolean needWarnLogin = data.getBoolean("needWarnLogin");
						if (needWarnLogin) {
							Toast.makeText(activity.getApplicationContext(),
									errorMsg, Toast.LENGTH_SHORT).show();
							PreferenceUtil
									.remove("loginStatus",
											activity.getApplicationContext());
							Intent intent = new Intent(activity.getApplicationContext(), HomeActivity.class);
							activity.startActivity(intent);
						} else {
							Toast.makeText(activity.getApplicationContext(),
									errorMsg, Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(activity.getApplicationContext(), "数据异常",
						Toast.LENGTH_SHORT).show();
			}
		}

	}
}
