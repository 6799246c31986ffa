package com.sl.cbclient.activity;

import android.view.View;

import com.sl.cbclient.view.ResultDialog;
import com.sl.cbclient.view.ResultDialogListener;

class TryBuyerActivity$1 implements ResultDialogListener {
	final TryBuyerActivity activity;

	TryBuyerActivity$1(TryBuyerActivity paramTryBuyerActivity) {
		this.activity = paramTryBuyerActivity;
	}

	public void onNegativeClick(ResultDialog dialog, View view) {
		dialog.dismiss();
		this.activity.finish();
	}

	public void onPositiveClick(ResultDialog dialog, View view) {
		dialog.dismiss();
	}
}
