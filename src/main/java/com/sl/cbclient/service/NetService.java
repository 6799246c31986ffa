/*
 * Bound service that owns one AsyncHttpClient and exposes it through the NetServiceBinder returned
 * from onBind. In onCreate the client gets a persistent cookie store, two fixed headers and a 5000
 * ms timeout. The binder sends requests and EventResponseHandler finishes them, and the two keep
 * pendingRequests in step.
 */
package com.sl.cbclient.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;

public class NetService extends Service  {
    public NetService() {

    }
    private PersistentCookieStore cookieStore;
    AsyncHttpClient httpClient;
    NetServiceBinder binder;

    /**
     * Counts requests posted but not yet answered; sendRequest raises it, and the handler lowers
     * it on success or failure.
     */
    int pendingRequests;

    /**
     * This field is static, so it counts every request sent through any instance; nothing shown
     * decreases it.
     */
    static int totalRequests;


    public int getPendingRequests() {
        return pendingRequests;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        httpClient = new AsyncHttpClient();
        cookieStore = new PersistentCookieStore(this.getApplicationContext());
        httpClient.setCookieStore(cookieStore);
        httpClient.addHeader("X-Requested-With", "XMLHttpRequest");
        httpClient.addHeader("mohe", "mohe");
        httpClient.setTimeout(5000);
        binder = new NetServiceBinder(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Toast.makeText(getApplicationContext(), "aaa-->", Toast.LENGTH_SHORT).show();
        return super.onStartCommand(intent, flags, startId);
    }

}
