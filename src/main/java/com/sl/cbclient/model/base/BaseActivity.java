/*
 * Gives subclasses status-bar tinting and padding helpers, a loading-dialog factory and a Handler
 * on the main looper. Messages sent through getHandler are delivered on the main thread to the
 * callback last set. They are dropped while no callback is set.
 */
package com.sl.cbclient.model.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.sl.cbclient.R;
import com.sl.cbclient.dialog.LoadingDialog;
import com.sl.cbclient.model.callback.MessageCallback;

/**
 * Base of the activities that build their own content: status-bar helpers and a main-thread
 * Handler that hands every message to the MessageCallback set with setMessageCallback.
 */
public class BaseActivity extends Activity {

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

	public Activity getActivityContext() {
		return this;
	}

	public LoadingDialog createLoadingDialog() {
		return new LoadingDialog(this);
	}

	public void initSystemBar(Activity activity) {
		// Below KitKat nothing changes. From KitKat on, the status bar turns translucent and is
		// tinted theme_color, and callers pad their root by getStatusBarHeight.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(activity);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.theme_color);
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			// Clears only the translucent-status bit and leaves the other window flags as they
			// were.
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	public int getStatusBarHeight(Context context) {
		int result = 0;
		// Looks up the platform's status_bar_height dimen by name. If it is not found, the id is 0
		// and the returned height stays 0.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

}
