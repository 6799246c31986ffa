package com.sl.cbclient.activity;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class TryBuyerDetailActivity$2 extends TextHttpResponseHandler {
	final TryBuyerDetailActivity activity;

	TryBuyerDetailActivity$2(TryBuyerDetailActivity aTryBuyerDetailActivity) {
		this.activity = aTryBuyerDetailActivity;
	}

	@Override
	public void onFailure(int i, Header[] aHeader, String s, Throwable throwable) {
		System.out.println();
		activity.dialog.dismiss();
	}

	@Override
	public void onSuccess(int i, Header[] aHeader, String s) {
		try {
			JSONObject jsonObject = new JSONObject(s);
			if (!jsonObject.isNull("isOk")) {
				boolean isOk = jsonObject.getBoolean("isOk");
				if (isOk) {
					long orderId = jsonObject.getLong("res");
					activity.dialog.configure("温馨提示", false, jsonObject.getString("msg"), "返回首页", "去做任务", true);
					activity.dialog.setListener(new TryBuyerDetailActivity$2$1(this, orderId));
				} else {
					activity.dialog.configure("温馨提示", true, jsonObject.getString("msg"), "返回首页", null, true);
					activity.dialog.setListener(new TryBuyerDetailActivity$2$2(this));
				}
				activity.dialog.show();
			}
		} catch (Exception aException) {
			aException.printStackTrace();
		}
	}
}
