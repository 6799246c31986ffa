package com.sl.cbclient.activity;

import com.loopj.android.http.TextHttpResponseHandler;
import com.sl.cbclient.net.PreferenceUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class TryBuyerDetailActivity$1 extends TextHttpResponseHandler {
	final TryBuyerDetailActivity activity;

	TryBuyerDetailActivity$1(TryBuyerDetailActivity activy) {
		this.activity = activy;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,String responseString) {
		try {
			JSONObject jsonObject = new JSONObject(responseString);
			if (!jsonObject.isNull("res")) {
				JSONObject jsonObject1 = jsonObject.getJSONObject("res");
				PreferenceUtil.put("defaultTb", jsonObject1.getString("name"), activity);
				PreferenceUtil.put("defaultTbValue", jsonObject1.getLong("id"), activity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
