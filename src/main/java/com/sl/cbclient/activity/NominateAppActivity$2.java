package com.sl.cbclient.activity;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.sl.cbclient.adapter.NominateAdapter2;

import java.util.List;

import org.apache.http.Header;

class NominateAppActivity$2 extends JsonHttpResponseHandler {
    final NominateAppActivity activity;
    private final NominateAdapter2 adapter;

    NominateAppActivity$2(NominateAppActivity activity, NominateAdapter2 adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, org.json.JSONArray errorResponse) {
        // On failure the list is left as it was.
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, org.json.JSONArray response) {
        super.onSuccess(statusCode, headers, response);
        List list = this.adapter.getItems();
        // Only append while the list ends on a full page
        if (list.size() % 10 == 0) {
            list.addAll(activity.parseApps(response));
        }
        this.adapter.setItems(list);
        this.adapter.notifyDataSetChanged();
    }
}
