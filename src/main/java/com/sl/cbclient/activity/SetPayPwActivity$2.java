package com.sl.cbclient.activity;

import android.widget.TextView;
import android.widget.Toast;

import com.sl.cbclient.model.base.JsonHttpResHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class SetPayPwActivity$2 extends JsonHttpResHandler {
	SetPayPwActivity activity;


	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}

	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		if (statusCode == 200) {
			if (!response.isNull("isOk")) {
				try {
					boolean isOk = response.getBoolean("isOk");
					if (isOk) {
						activity.startCountDown((TextView) activity.getCodeButton);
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
