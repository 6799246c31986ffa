package com.sl.cbclient.model.callback;

import android.os.Message;

/**
 * Receives every message sent to the Handler of a BaseActivity or BaseFragment.
 */
public interface MessageCallback {

	void handleMessage(Message msg);

}
