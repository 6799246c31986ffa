package com.sl.cbclient.activity;

import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.sl.cbclient.R;

import org.apache.http.Header;
import org.json.JSONObject;

class UpLoadMemberImageActivity$2 extends TextHttpResponseHandler {
  UpLoadMemberImageActivity$2(UpLoadMemberImageActivity activity) {
    this.activity = activity;
  }

  final UpLoadMemberImageActivity activity;

  @Override
  public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, String responseString) {
    try {
      JSONObject object = new JSONObject(responseString);
      TextView warning = (TextView) activity.threeButtonDialog.getContentView().findViewById(R.id.warning);
      if (object.getBoolean("isOk")) {
        activity.threeButtonDialog.setDualButtons();
        warning.setText("是否继续上传");
        activity.loadPhotoList();
      } else {
        activity.threeButtonDialog.setSingleButton();
        warning.setText(object.getString("msg"));
      }
      activity.threeButtonDialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }
}
