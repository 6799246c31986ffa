package com.sl.cbclient.activity;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.sl.cbclient.adapter.NominateAdapter2;

import java.util.List;

import org.apache.http.Header;

class NominateAppActivity$3 extends JsonHttpResponseHandler {
    final NominateAppActivity activity;
    private final NominateAdapter2 adapter2;

    NominateAppActivity$3(NominateAppActivity activity, NominateAdapter2 adapter2) {
        this.activity = activity;
        this.adapter2 = adapter2;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, org.json.JSONArray errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, org.json.JSONArray response) {
        super.onSuccess(statusCode, headers, response);
        // The adapter's own list is cleared and refilled rather than replaced, and an empty reply
        // leaves it empty.
        List list = activity.parseApps(response);
        List list3 =this.adapter2.getItems();
        list3.clear();
        list3.addAll(list);
        this.adapter2.setItems(list3);
        this.adapter2.notifyDataSetChanged();
        // The next pull-up counts from page 1 again, since a full first page moves it to 2.
        activity.pageNumber = 1;
    }
}
