package com.sl.cbclient.activity;

import android.content.Intent;
import android.view.View;

class BuyerShowMissionDetailActivity$3 implements
		View.OnClickListener {
	BuyerShowMissionDetailActivity$3(
			BuyerShowMissionDetailActivity activity1) {
		super();
		activity = activity1;
	}

	final BuyerShowMissionDetailActivity activity;

	 @Override
	 public void onClick(View v) {
	 Intent intent = new Intent(
	 activity,
	 BundingWWActivity.class);
	 // Passes the task id under "id". This relies on buyerShow having been set in initViews.
	 intent.putExtra("id", activity.buyerShow.getId());
	 activity.startActivity(intent);
	 }

}
