/*
 * Callback for a tapped message, given its id, list position and text.
 */
package com.sl.cbclient.adapter;

public interface MessageClickListener {
	public void onMessageClick(Long id,int position,String msg);
}
