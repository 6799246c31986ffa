/*
 * Handles the server's reply to a request for a password-reset SMS code on behalf of a
 * ResetPwActivity. A reply with isOk true starts that activity's resend countdown on its get-code
 * button. A reply with isOk false shows the server's msg as a toast. A reply with no isOk field
 * shows a generic data-error toast.
 */
package com.sl.cbclient.activity;

import android.widget.Toast;

import com.sl.cbclient.model.base.JsonHttpResHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CodeSendHandler extends JsonHttpResHandler{
	/**
	 * Must be assigned before any response arrives, because onSuccess dereferences it without a
	 * null check.
	 */
	ResetPwActivity activity;
	@Override
	public void onFailure(int statusCode, Header[] headers,
						  Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
						  JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		// Success callbacks with any status other than 200 are dropped silently, with no toast and
		// no countdown.
		if(statusCode != 200){
			return ;
		}
		// Checks that isOk is present and not JSON null before reading it, so getBoolean only
		// throws if the value is not a boolean.
		if (!response.isNull("isOk")) {
			try {
				if (response.getBoolean("isOk")) {
					activity.startCountdown(activity.get_member_code);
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
