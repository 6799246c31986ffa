/*
 * Handles push broadcasts from the JPush SDK by switching on the intent action. Only a tapped
 * notification triggers work: it posts a request for the server's notice list and hands the JSON
 * reply to NoticeResponseHandler, which decides which screen to open.
 */
package com.sl.cbclient.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.loopj.android.http.RequestParams;
import com.sl.cbclient.net.HttpHelper;

@SuppressLint("NewApi")
public class JPushReceiver extends BroadcastReceiver {

    public JPushReceiver(){

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d("JPush", "onReceive - " + intent.getAction());
        // The registration, custom-message and notification-arrival actions are matched so they
        // skip the unhandled-intent log, but nothing is done for them.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            /*
            获取后台通知列表的数据
             */
            RequestParams params = new RequestParams();
            params.put("pn", 1);
            // HttpHelper is initialised with the receiver's context before each post, once per
            // tapped notification.
            HttpHelper.init(context);
            HttpHelper.post("https://www.app.example/NoticeController/listNotice", params, new NoticeResponseHandler(context));
            System.out.println("用户点击打开了通知");
            String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            System.out.println();
        } else {
            Log.d("JPush", "Unhandled intent - " + intent.getAction());
        }
    }


}
