package com.sl.cbclient.activity;

import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.sl.cbclient.R;
import com.sl.cbclient.net.HttpHelper;
import com.sl.cbclient.view.ResultDialog;
import com.sl.cbclient.view.ResultDialogListener;

/**
 * Listener for the result dialog created in initViews.
 */
class BuyerShowMissionDetailActivity$1 implements
		ResultDialogListener {
	final BuyerShowMissionDetailActivity activity;

	BuyerShowMissionDetailActivity$1(
			BuyerShowMissionDetailActivity activity1) {
		activity = activity1;
	}

	@Override
	public void onPositiveClick(ResultDialog dialog, View rootView) {
		TextView warningView = (TextView) activity.dialog
				.getContentView().findViewById(R.id.warning);
		String warn = warningView.getText().toString();
		// The request is sent only when the warning text equals this message exactly. Any other
		// text just closes the dialog.
		if ("尚未上传个人照片或者审核未通过，不能接手买家秀任务,是否去上传照片".equals(warningView
				.getText().toString())) {
			HttpHelper.getRequest("https://www.service.example/UserProfileController/listPhotos",
					new RequestParams(),
					new BuyerShowMissionDetailActivity$1$1(this));
		}
		// Dismisses immediately, before any response arrives. The next screen is opened from the
		// response handler.
		dialog.dismiss();

	}

	@Override
	public void onNegativeClick(ResultDialog dialog, View rootView) {
		dialog.dismiss();
	}
}
