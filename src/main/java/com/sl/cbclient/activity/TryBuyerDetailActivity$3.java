package com.sl.cbclient.activity;

import android.view.View;

import com.loopj.android.http.RequestParams;
import com.sl.cbclient.net.HttpHelper;
import com.sl.cbclient.view.ResultDialog;
import com.sl.cbclient.view.ResultDialogListener;

class TryBuyerDetailActivity$3 implements ResultDialogListener {
	final TryBuyerDetailActivity activity;

	TryBuyerDetailActivity$3(TryBuyerDetailActivity aTryBuyerDetailActivity) {
		activity = aTryBuyerDetailActivity;
	}

	@Override
	public void onPositiveClick(ResultDialog dialog, View view) {
		RequestParams params = new RequestParams();
		HttpHelper.getRequest("https://www.trial-service.example/TbAccountController/allAccount", params, new TryBuyerDetailActivity$3$1(this));
		activity.dialog.dismiss();
	}

	@Override
	public void onNegativeClick(ResultDialog aResultDialog, View arg1) {
		activity.dialog.dismiss();
	}
}
