package com.sl.cbclient.activity;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class FeedBackActivity$1 extends JsonHttpResponseHandler {

    @Override
    public void onFailure(int statusCode,
                          Header[] headers, Throwable throwable,
                          JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        Toast.makeText(activity.getApplicationContext(), "网络错误", Toast.LENGTH_SHORT)
                .show();
    }

    FeedBackActivity$1(final FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode,
                          Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        if (!response.isNull("isOk")) {
            try {
                if (response.getBoolean("isOk")) {
                    Toast.makeText(activity.getApplicationContext(), "提交建议成功",
                            Toast.LENGTH_SHORT).show();
                    activity.finish();
                } else {
                    String msg = response.getString("msg");
                    Toast.makeText(activity.getApplicationContext(), msg,
                            Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private final FeedBackActivity activity;
}
