package com.sl.cbclient.activity;

import android.view.View;

class BuyerShowMissionDetailActivity$2 implements
		View.OnClickListener {
	BuyerShowMissionDetailActivity$2(
			BuyerShowMissionDetailActivity activity1) {
		super();
		activity = activity1;
	}

	final BuyerShowMissionDetailActivity activity;

	 /**
	  * The back button finishes this screen.
	  */
	 @Override
	 public void onClick(View v) {
	 activity.finish();
	 }
}
