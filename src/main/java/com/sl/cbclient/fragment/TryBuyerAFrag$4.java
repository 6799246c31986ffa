package com.sl.cbclient.fragment;

import android.view.View;

import com.sl.cbclient.view.ResultDialog;
import com.sl.cbclient.view.ResultDialogListener;

/**
 * Both buttons only dismiss the dialog captured at construction, which is the one onTaskClick
 * shows.
 */
class TryBuyerAFrag$4 implements ResultDialogListener {
	final TryBuyerAFrag fragment;
	private final ResultDialog dialog;

	TryBuyerAFrag$4(TryBuyerAFrag frag, ResultDialog dialog) {
		fragment = frag;
		this.dialog = dialog;
	}

	@Override
	public void onPositiveClick(ResultDialog resultDialog,
			View v) {
		dialog.dismiss();
	}

	@Override
	public void onNegativeClick(ResultDialog resultDialog,
			View v) {
		dialog.dismiss();
	}
}
