/*
 * Each click starts a new thread running an UploadTask, so repeated clicks run tasks concurrently.
 */
package com.sl.cbclient;

import android.view.View;

class UploadClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	UploadClickListener(MainActivity activity) {
	    this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		new Thread(new UploadTask(this)).start();
	}
}
