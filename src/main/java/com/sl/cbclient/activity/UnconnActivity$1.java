package com.sl.cbclient.activity;

import android.view.View;

class UnconnActivity$1 implements View.OnClickListener{
	final UnconnActivity activity;

	UnconnActivity$1(UnconnActivity aUnconnActivity) {
		activity = aUnconnActivity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
