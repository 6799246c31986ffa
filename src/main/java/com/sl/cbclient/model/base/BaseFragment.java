package com.sl.cbclient.model.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.sl.cbclient.model.callback.MessageCallback;

/**
 * Base of the home tab fragments: a main-thread Handler that hands every message to the
 * MessageCallback set with setMessageCallback.
 */
public abstract class BaseFragment extends Fragment {

	private MessageCallback messageCallback;

	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (messageCallback != null) {
				messageCallback.handleMessage(msg);
			}
		}
	};

	public Handler getHandler() {
		return handler;
	}

	public void setMessageCallback(MessageCallback messageCallback) {
		this.messageCallback = messageCallback;
	}

	public Context getContext() {
		return getActivity();
	}

}
