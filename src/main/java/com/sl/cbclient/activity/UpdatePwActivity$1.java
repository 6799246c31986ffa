package com.sl.cbclient.activity;

import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.sl.cbclient.net.PreferenceUtil;

class UpdatePwActivity$1 extends JsonHttpResponseHandler {
  UpdatePwActivity$1(UpdatePwActivity activity) {
    this.activity = activity;
  }

  final UpdatePwActivity activity;

  @Override
  public void onFailure(int statusCode, org.apache.http.Header[] headers, java.lang.Throwable throwable, org.json.JSONObject errorResponse) {
    super.onFailure(statusCode, headers, throwable, errorResponse);
    Toast.makeText(activity.getApplicationContext(),"修改密码失败",Toast.LENGTH_LONG).show();
  }
  @Override
  public void onSuccess(int statusCode, org.apache.http.Header[] headers, java.lang.String responseString) {
    super.onSuccess(statusCode, headers, responseString);
  }
  @Override
  public void onSuccess(int statusCode, org.apache.http.Header[] headers, org.json.JSONArray response) {
    super.onSuccess(statusCode, headers, response);
  }
  @Override
  public void onSuccess(int statusCode, org.apache.http.Header[] headers, org.json.JSONObject response) {
    super.onSuccess(statusCode, headers, response);
    try{
      if(!response.isNull("isOk")){
          if(response.getBoolean("isOk")){
              Toast.makeText(activity.getApplicationContext(),"修改密码成功",Toast.LENGTH_LONG).show();
              PreferenceUtil.remove("loginStatus",activity.getApplicationContext());
              Intent intentHome = new Intent(activity,HomeActivity.class);
              activity.startActivity(intentHome);
          }else{
              if(!response.isNull("msg")){
                  Toast.makeText(activity.getApplicationContext(),response.getString("msg"),Toast.LENGTH_LONG).show();
              }else{
                  Toast.makeText(activity.getApplicationContext(),"数据异常",Toast.LENGTH_LONG).show();
              }
          }
      }
    }catch (Exception e){
      e.printStackTrace();
    }
  }
}
