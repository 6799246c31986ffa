package com.sl.cbclient.fragment;

import android.content.Intent;

import com.loopj.android.http.TextHttpResponseHandler;
import com.sl.cbclient.activity.NotificationActivity;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Notice-list reply. The body must parse as JSON before it is re-serialised into the "data" extra,
 * and a body that does not parse opens nothing. Failures are ignored.
 */
class FragmentFou$1 extends TextHttpResponseHandler {
    final FragmentFou fragment;

    FragmentFou$1(FragmentFou fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            Intent intent = new Intent(fragment.getContext(), NotificationActivity.class);
            intent.putExtra("data", jsonObject.toString());
            // Uses the context stored by bindViews.
            fragment.context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
