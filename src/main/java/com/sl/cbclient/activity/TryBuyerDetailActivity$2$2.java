package com.sl.cbclient.activity;

import android.view.View;

import com.sl.cbclient.view.ResultDialog;
import com.sl.cbclient.view.ResultDialogListener;

class TryBuyerDetailActivity$2$2 implements ResultDialogListener {
	final TryBuyerDetailActivity$2 parent;

	TryBuyerDetailActivity$2$2(TryBuyerDetailActivity$2 activity) {
		parent=activity;
	}

	@Override
	public void onPositiveClick(ResultDialog resultDialog, View view) {
		parent.activity.dialog.dismiss();
		parent.activity.finish();
	}

	@Override
	public void onNegativeClick(ResultDialog resultDialog, View view) {
		parent.activity.dialog.dismiss();
	}
}
