/*
 * Binder handed to clients of NetService. sendRequest counts the request, then posts it
 * asynchronously with an EventResponseHandler that undoes the pending count.
 */
package com.sl.cbclient.service;

import android.os.Binder;

import com.loopj.android.http.RequestParams;
import com.sl.cbclient.model.base.BaseServiceEventNew;

public class NetServiceBinder extends Binder{
    final NetService service;

    public NetServiceBinder(NetService service) {
        this.service = service;
    }

    public NetService getService() {
        return service;
    }

    public boolean sendRequest(RequestParams params, String url, BaseServiceEventNew event) {
        service.pendingRequests++;
        ++NetService.totalRequests;
        service.httpClient.post(url, params, new EventResponseHandler(this, event));
        // The method returns before any response arrives, so true only means the post was issued.
        return true;
    }
}
