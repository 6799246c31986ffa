package com.sl.cbclient.activity;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

 class BundingTaoBaoActivity$5 extends JsonHttpResponseHandler {
    final BundingTaoBaoActivity activity;

    BundingTaoBaoActivity$5(BundingTaoBaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int i, Header[] headerArr, Throwable th, JSONObject jSONObject) {
        super.onFailure(i, headerArr, th, jSONObject);
    }

    @Override
    public void onSuccess(int i, Header[] headerArr, JSONObject jSONObject) {
        super.onSuccess(i, headerArr, jSONObject);
        try {
            activity.policy = jSONObject.getString("policy");
            activity.signature = jSONObject.getString("signature");
        } catch (Exception e) {
            e.printStackTrace();
            activity.loadingDialog.dismiss();
        }
    }
}
