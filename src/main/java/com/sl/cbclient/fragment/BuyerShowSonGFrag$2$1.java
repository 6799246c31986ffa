package com.sl.cbclient.fragment;

import android.view.View;

import com.sl.cbclient.view.ResultDialog;
import com.sl.cbclient.view.ResultDialogListener;

/**
 * Both buttons only close the dialog. The chosen task leads to no further action.
 */
class BuyerShowSonGFrag$2$1 implements ResultDialogListener {
	
	private final ResultDialog resultDialog;
	final BuyerShowSonGFrag$2 adapter;

	BuyerShowSonGFrag$2$1(BuyerShowSonGFrag$2 adapter, ResultDialog resultDialog) {
		this.adapter = adapter;
		this.resultDialog = resultDialog;
	}

	@Override
	public void onPositiveClick(ResultDialog dlg, View customerView) {
		resultDialog.dismiss();
	}

	@Override
	public void onNegativeClick(ResultDialog dlg, View customerView) {
		resultDialog.dismiss();
	}
	
}
