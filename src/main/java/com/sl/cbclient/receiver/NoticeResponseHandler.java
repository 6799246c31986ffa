/*
 * Handles the JSON reply to the notice-list request sent when a push notification is opened. A 200
 * reply whose isOk is true opens NotificationActivity with the whole reply as a string extra. A
 * false isOk shows the server's msg and, when needWarnLogin is set, also clears the stored login
 * status and opens the login screen. Failures are only passed on to the superclass.
 */
package com.sl.cbclient.receiver;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.sl.cbclient.activity.MemberLoginActivity;
import com.sl.cbclient.activity.NotificationActivity;
import com.sl.cbclient.net.PreferenceUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class NoticeResponseHandler extends JsonHttpResponseHandler{
    /**
     * The only construction shown passes a BroadcastReceiver's context, which is not an Activity,
     * so each startActivity here sets FLAG_ACTIVITY_NEW_TASK.
     */
    private final Context context;
     NoticeResponseHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // Any other success status code falls through, and nothing is shown.
        if (statusCode == 200) {
            // isNull is true both when isOk is missing and when it is JSON null; either case shows
            // the 数据异常 toast.
            if (!response.isNull("isOk")) {
                try {
                    if (response.getBoolean("isOk")) {
                        /*
                        跳转到通知页面
                         */
                        Intent intent = new Intent(context, NotificationActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        intent.putExtra("data", response.toString());
                        context.startActivity(intent);
                    } else {
                        /*
                        错误
                         */
                        String msg = response.getString("msg");
                        // If msg is missing, the previous line throws; if needWarnLogin is
                        // missing, this one does. Either way the catch only prints the stack
                        // trace, and no toast appears.
                        boolean needWarnLogin = response.getBoolean("needWarnLogin");
                        if (needWarnLogin) {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            /*
                            跳转到登陆页面
                             */
                            PreferenceUtil.remove("loginStatus", context);
                            Intent intent = new Intent(context, MemberLoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            context.startActivity(intent);
                        } else {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(context, "数据异常", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
