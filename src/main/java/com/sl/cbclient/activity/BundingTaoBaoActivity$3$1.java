package com.sl.cbclient.activity;

import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;
import com.sl.cbclient.R;

import org.apache.http.Header;
import org.json.JSONObject;

 class BundingTaoBaoActivity$3$1   extends TextHttpResponseHandler {
    final BundingTaoBaoActivity$3 clickHandler;

    BundingTaoBaoActivity$3$1(BundingTaoBaoActivity$3 clickHandler) {
        this.clickHandler = clickHandler;
    }
 @Override
 public void  onFailure(int i, Header[] headerArr, String str, Throwable th){
    System.out.println("");
   }

  @Override
  public void  onSuccess(int i, Header[] headerArr, String str){
  try {
     JSONObject jSONObject = new JSONObject(str);
     if (jSONObject.getBoolean("isOk")) {
    ((TextView) clickHandler.activity.bindDialog.getContentView().findViewById(R.id.warning)).setText("成功绑定淘宝，等待管理审核，是否继续绑定");
    clickHandler.activity.bindDialog.setListener(new BundingTaoBaoActivity$3$1$1(this));
    clickHandler.activity.bindDialog.show();
       return;
      }
     Toast.makeText(clickHandler.activity.getActivity(), jSONObject.getString("msg"), 0).show();
    } catch (Exception e) {
    e.printStackTrace();
   }
  }
}
