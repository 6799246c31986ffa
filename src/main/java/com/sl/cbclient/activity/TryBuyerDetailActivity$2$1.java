package com.sl.cbclient.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.sl.cbclient.view.ResultDialog;
import com.sl.cbclient.view.ResultDialogListener;

class TryBuyerDetailActivity$2$1 implements ResultDialogListener {
	final TryBuyerDetailActivity$2 parent;
	private final long orderId;

	TryBuyerDetailActivity$2$1(TryBuyerDetailActivity$2 tryBuyerDetailActivity$2, long orderId) {
		parent = tryBuyerDetailActivity$2;
		this.orderId = orderId;
	}

	@Override
	public void onPositiveClick(ResultDialog resultDialog, View view) {
		parent.activity.dialog.dismiss();
		parent.activity.finish();
	}

	@Override
	public void onNegativeClick(ResultDialog resultDialog, View view) {
		parent.activity.dialog.dismiss();
		Message msg = parent.activity.getHandler().obtainMessage();
		Bundle data = new Bundle();
		data.putLong("id", orderId);
		msg.setData(data);
		parent.activity.getHandler().sendMessage(msg);
	}
}
