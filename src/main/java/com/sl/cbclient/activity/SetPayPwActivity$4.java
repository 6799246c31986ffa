package com.sl.cbclient.activity;

import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class SetPayPwActivity$4 extends JsonHttpResponseHandler { 
	final SetPayPwActivity activity;

	SetPayPwActivity$4(SetPayPwActivity paramSetPayPwActivity) {
		this.activity = paramSetPayPwActivity;
	}

	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}

	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		if (!response.isNull("isOk")) {
			try {
				boolean isOk = response.getBoolean("isOk");
				if (isOk) {
					activity.startCountDown((TextView)activity.getCodeButton);
					return;
				}

				String msg = response.getString("msg");
				Toast.makeText(this.activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(this.activity.getApplicationContext(), "数据异常", Toast.LENGTH_SHORT).show();
			return;
		}
	}
}
