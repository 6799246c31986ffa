package com.sl.cbclient.activity;

import android.content.Intent;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * Handler for the photo-list request. On success it opens UpLoadMemberImageActivity with the raw
 * response text under "response".
 */
class BuyerShowMissionDetailActivity$1$1 extends
		TextHttpResponseHandler {
	
	BuyerShowMissionDetailActivity$1$1(
			BuyerShowMissionDetailActivity$1 activity1) {
		super();
		activity = activity1;
	}

	final BuyerShowMissionDetailActivity$1 activity;

	 /**
	  * A failure leaves the user on the current screen.
	  */
	 @Override
	 public void onFailure(int statusCode, Header[] headers, String responseString,
	 Throwable throwable) {

	 }

	 @Override
	 public void onSuccess(int statusCode, Header[] headers, String responseString) {
	 Intent intent = new Intent(activity.activity,
	 UpLoadMemberImageActivity.class);
	 intent.putExtra("response", responseString);
	 activity.activity.startActivity(intent);
	 }
}
