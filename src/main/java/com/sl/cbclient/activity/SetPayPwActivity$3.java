package com.sl.cbclient.activity;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.sl.cbclient.net.PreferenceUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class SetPayPwActivity$3 extends JsonHttpResponseHandler { 
	final SetPayPwActivity activity;

	SetPayPwActivity$3(SetPayPwActivity paramSetPayPwActivity) {
		this.activity = paramSetPayPwActivity;
	}

	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}

	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		if (!response.isNull("isOk")) {
			try {
				boolean flag = response.getBoolean("isOk");
				if (flag) {
					Toast.makeText(activity.getApplicationContext(), "重置支付密码成功", Toast.LENGTH_SHORT).show();
					PreferenceUtil.put("isSetPw", true, activity.getApplicationContext());
					activity.finish();
				} else {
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
