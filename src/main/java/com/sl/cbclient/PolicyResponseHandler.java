/*
 * Receives the JSON reply to the request started in MainActivity and copies its policy and
 * signature strings into that activity.
 */
package com.sl.cbclient;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class PolicyResponseHandler extends JsonHttpResponseHandler {
	
    final MainActivity activity;
	
	PolicyResponseHandler(MainActivity activity) {
	    this.activity = activity;
    }

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		// Failures only reach the superclass, and the activity's fields are left as they were.
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		// A missing key makes getString throw and only a stack trace is printed. policy may
		// already be set while signature keeps its old value.
		try {
			activity.policy = response.getString("policy");
			activity.signature = response.getString("signature");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
