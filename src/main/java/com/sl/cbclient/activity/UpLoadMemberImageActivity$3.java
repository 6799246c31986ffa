package com.sl.cbclient.activity;

import android.widget.Toast;

import com.sl.cbclient.event.ItemsHolder;
import com.sl.cbclient.net.ResultListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class UpLoadMemberImageActivity$3 implements ResultListener {
  UpLoadMemberImageActivity$3(UpLoadMemberImageActivity activity) {
    this.activity = activity;
  }

  final UpLoadMemberImageActivity activity;

  @Override
  public void notifyCode(int responseCode) {

  }

  @Override
  public void notifyMessage(int successCode, String msg) {
    if (successCode == 1) {
      try {
        JSONObject json = new JSONObject(msg);
        activity.uploadedUrl = "http://files.member-app.example"+json.getString("url");
        List items = new ArrayList();
        items.add(activity.uploadedUrl);
        ItemsHolder item = new ItemsHolder();
        item.setType(1);
        item.setSuccess(true);
        item.setItems(items);
        EventBus.getDefault().post(item);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      Toast.makeText(activity, "error code:" + msg, Toast.LENGTH_LONG).show();
    }
    activity.loadingDialog.dismiss();
  }

  @Override
  public void notifyError(int errorCode) {

  }
}
