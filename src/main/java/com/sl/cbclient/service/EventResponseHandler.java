/*
 * Completes a request sent through NetServiceBinder.sendRequest. On either outcome it lowers the
 * service's pending-request count. Then, if an event was supplied, it stamps the event with the
 * success flag and the raw response text and posts it on the default EventBus.
 */
package com.sl.cbclient.service;

import com.loopj.android.http.TextHttpResponseHandler;
import com.sl.cbclient.model.base.BaseServiceEventNew;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

class EventResponseHandler extends TextHttpResponseHandler {
    final NetServiceBinder binder;
    private final BaseServiceEventNew event;

    EventResponseHandler(NetServiceBinder binder, BaseServiceEventNew event) {
        this.binder = binder;
        this.event = event;
    }
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // The count is lowered before the null check, so requests sent without an event still
        // balance the increment in sendRequest.
        binder.service.pendingRequests--;
        if (event != null) {
            event.setSuccess(false);
            event.setResponseString(responseString);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        binder.service.pendingRequests--;
        if (event != null) {
            event.setSuccess(true);
            event.setResponseString(responseString);
            EventBus.getDefault().post(event);
        }
    }
}
