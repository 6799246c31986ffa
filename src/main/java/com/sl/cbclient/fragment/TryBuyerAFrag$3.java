package com.sl.cbclient.fragment;

import android.content.Intent;

import com.loopj.android.http.TextHttpResponseHandler;
import com.sl.cbclient.activity.TryBuyerDoMissionActivity;

import org.apache.http.Header;

/**
 * Opens the mission screen with the raw detail reply as the "resource" extra; the status code is
 * not checked. Both paths call hideLoading to balance showLoading in onTaskClick.
 */
class TryBuyerAFrag$3 extends TextHttpResponseHandler {
	final TryBuyerAFrag fragment;

	TryBuyerAFrag$3(TryBuyerAFrag frag) {
		super();
		fragment = frag;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		fragment.hideLoading();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		Intent intent =  new Intent(
				fragment.getActivity(),
				TryBuyerDoMissionActivity.class);
		intent.putExtra("resource", responseString);
		fragment.startActivity(intent);
		fragment.hideLoading();
	}
}
