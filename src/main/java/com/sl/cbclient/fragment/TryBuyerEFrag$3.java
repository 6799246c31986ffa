package com.sl.cbclient.fragment;

import android.content.Intent;

import com.loopj.android.http.TextHttpResponseHandler;
import com.sl.cbclient.activity.TryBuyerDoMissionActivity;

import org.apache.http.Header;

/**
 * Opens the mission screen, passing the raw response body as "resource".
 */
class TryBuyerEFrag$3 extends TextHttpResponseHandler
{
    final TryBuyerEFrag fragment;

    TryBuyerEFrag$3(final TryBuyerEFrag fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(final int n, final Header[] array, final String s, final Throwable t) {
        // Balances the showLoading in onTaskClick. No screen is opened on failure.
        fragment.hideLoading();
    }

    @Override
    public void onSuccess(final int n, final Header[] array, final String s) {
        final Intent intent = new Intent(fragment.getActivity(), TryBuyerDoMissionActivity.class);
        intent.putExtra("resource", s);
        fragment.startActivity(intent);
        // Called after startActivity so the count drops on success too.
        fragment.hideLoading();
    }
}
