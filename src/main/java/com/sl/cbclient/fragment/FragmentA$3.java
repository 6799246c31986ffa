package com.sl.cbclient.fragment;

import android.content.Intent;

import com.loopj.android.http.TextHttpResponseHandler;
import com.sl.cbclient.activity.TryBuyerDetailActivity;

import org.apache.http.Header;

/**
 * Reply to the trial-detail lookup. On success the raw body goes to the detail activity as
 * "resource". On failure nothing opens.
 */
class FragmentA$3 extends TextHttpResponseHandler {
    final FragmentA fragment;

    FragmentA$3(FragmentA fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
        System.out.println();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String res) {
        Intent intent = new Intent(fragment.getActivity(), TryBuyerDetailActivity.class);
        intent.putExtra("resource", res);
        fragment.startActivity(intent);
    }
}
