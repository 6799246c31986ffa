/*
 * Gives the activities that host fragments two status-bar helpers: one turns the window's
 * translucent-status flag on or off, the other reads the system status-bar height.
 */
package com.sl.cbclient.model.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the activities that host fragments: the status-bar helpers.
 */
public class BaseFragmentActivity extends FragmentActivity {

	/**
	 * Sets or clears only the translucent-status bit and keeps every other window flag; the
	 * attributes must be written back with setAttributes for the change to apply.
	 */
	@TargetApi(19)
	public void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * Returns 0 when the platform has no status_bar_height dimension, because getIdentifier then
	 * gives 0.
	 */
	public int getStatusBarHeight(Context context) {
		int result = 0;
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

}
