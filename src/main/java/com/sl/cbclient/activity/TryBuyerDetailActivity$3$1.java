package com.sl.cbclient.activity;

import android.content.Intent;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class TryBuyerDetailActivity$3$1 extends TextHttpResponseHandler {
	final TryBuyerDetailActivity$3 parent;

	TryBuyerDetailActivity$3$1(TryBuyerDetailActivity$3 aTryBuyerDetailActivity$3) {
		parent = aTryBuyerDetailActivity$3;
	}

	@Override
	public void onFailure(int i, Header[] aHeader, String s, Throwable throwable) {

	}

	@Override
	public void onSuccess(int i, Header[] aHeader, String s) {
		try {
			Intent intent = new Intent(parent.activity, TBAcountActivity.class);
			intent.putExtra("resource", s);
			parent.activity.startActivity(intent);
		} catch (Exception aException) {

			aException.printStackTrace();
		}
	}
}
