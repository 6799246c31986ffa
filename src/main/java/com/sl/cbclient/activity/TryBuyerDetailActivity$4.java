package com.sl.cbclient.activity;

import android.content.Intent;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class TryBuyerDetailActivity$4 extends TextHttpResponseHandler {
	final TryBuyerDetailActivity activity;

	TryBuyerDetailActivity$4(TryBuyerDetailActivity aTryBuyerDetailActivity) {
		this.activity = aTryBuyerDetailActivity;
	}

	@Override
	public void onFailure(int i, Header[] aHeader, String s, Throwable throwable) {

	}

	@Override
	public void onSuccess(int i, Header[] aHeader, String s) {
		Intent intent = new Intent(activity.getActivityContext(), TryBuyerDoMissionActivity.class);
		intent.putExtra("resource", s);
		activity.startActivity(intent);
	}
}
