package com.sl.cbclient.activity;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.sl.cbclient.photopick.ImageLoader;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class BundingTaoBaoActivity$6 extends JsonHttpResponseHandler {
    final BundingTaoBaoActivity activity;
    private final String imagePath;

    BundingTaoBaoActivity$6(BundingTaoBaoActivity activity, String imagePath) {
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public void onFailure(int i, Header[] headerArr, String str, Throwable th) {
        super.onFailure(i, headerArr, str, th);
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onFailure(int i, Header[] headerArr, Throwable th, JSONArray jSONArray) {
        super.onFailure(i, headerArr, th, jSONArray);
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onFailure(int i, Header[] headerArr, Throwable th, JSONObject jSONObject) {
        super.onFailure(i, headerArr, th, jSONObject);
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(int i, Header[] headerArr, JSONObject jSONObject) {
        super.onSuccess(i, headerArr, jSONObject);
        try {
            activity.loadingDialog.dismiss();
            BundingTaoBaoActivity.imageUrl = "http://demo-bucket.cdn.example" + jSONObject.getString("url");
            ImageLoader.getInstance().display(imagePath, activity.pickPhotoButton, activity.pickPhotoButton.getWidth(), activity.pickPhotoButton.getHeight());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
