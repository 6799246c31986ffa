/*
 * Holds one shared asynchronous HTTP client with a persistent cookie store, so session cookies
 * carry across requests and app restarts, and routes GET and POST calls through it. init must run
 * before any request method, because client is null until then.
 */
package com.sl.cbclient.net;

import android.content.Context;
import android.widget.ImageView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

public class HttpHelper {

    private static AsyncHttpClient client;
    private static PersistentCookieStore cookieStore;

    public static void init(Context context) {
        client = new AsyncHttpClient();
        cookieStore = new PersistentCookieStore(context);
        client.setCookieStore(cookieStore);
        // Every request carries these two fixed headers; the first marks it as an XMLHttpRequest.
        client.addHeader("X-Requested-With","XMLHttpRequest");
        client.addHeader("mohe", "mohe");
        // Timeout is in milliseconds, so this is 10 seconds.
        client.setTimeout(10000);
    }

    public static void clearCookies() {
        // The null check lets this run before init without throwing.
        if (cookieStore != null) {
            cookieStore.clear();
        }
    }

    /**
     * Fetches the captcha as raw bytes and hands them to ImageResponseHandler, which decodes them
     * into imageView on success.
     */
    public static void loadCaptcha(ImageView imageView) {
        get("https://www.app-service.example/captcha", null, new ImageResponseHandler(imageView));
    }

    public static void post(String url, RequestParams params, ResponseHandlerInterface httpResponseHandler) {
        // Null params picks the overload that sends no request parameters.
        if (params == null) {
            client.post(url, httpResponseHandler);
        } else {
            client.post(url, params, httpResponseHandler);
        }
    }

    public static void get(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        if (params == null) {
            client.get(url, responseHandler);
        } else {
            client.get(url, params, responseHandler);
        }
    }

    /**
     * Same dispatch as get; marking the handler final changes nothing observable here.
     */
    public static void getRequest(String url, RequestParams params, final ResponseHandlerInterface responseHandler) {
        if (params == null) {
            client.get(url, responseHandler);
        } else {
            client.get(url, params, responseHandler);
        }
    }

}
