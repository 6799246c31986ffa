/*
 * Callbacks from ContactUsDialog for its two contact buttons.
 */
package com.sl.cbclient.dialog;

public interface ContactUsListener {
	public void onQqClick();
	public void onWeixinClick();
}
