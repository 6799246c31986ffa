package com.sl.cbclient.fragment;

import android.content.Intent;

import com.loopj.android.http.TextHttpResponseHandler;
import com.sl.cbclient.activity.TBAcountActivity;

import org.apache.http.Header;

/**
 * Account-list reply. The raw body goes unchanged to TBAcountActivity as "resource". Failures open
 * nothing.
 */
class FragmentFou$2 extends TextHttpResponseHandler {
    final FragmentFou fragment;

    FragmentFou$2(FragmentFou fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        try {
            Intent intent = new Intent(fragment.getContext(), TBAcountActivity.class);
            intent.putExtra("resource", responseString);
            fragment.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
