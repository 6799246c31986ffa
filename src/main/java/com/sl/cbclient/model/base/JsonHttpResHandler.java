package com.sl.cbclient.model.base;

import com.loopj.android.http.JsonHttpResponseHandler;

/**
 * JSON response handler that the app's own handlers extend.
 */
public class JsonHttpResHandler extends JsonHttpResponseHandler {

}
