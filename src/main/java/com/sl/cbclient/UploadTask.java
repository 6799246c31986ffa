/*
 * Runs off the main thread and puts the activity's current policy and signature into a map,
 * reached through the listener's activity reference.
 */
package com.sl.cbclient;

import java.util.HashMap;
import java.util.Map;

class UploadTask implements Runnable {
	final UploadClickListener listener;
	
	UploadTask(UploadClickListener listener) {
	    this.listener = listener;
    }

	@Override
	public void run() {
		Map map = new HashMap();
		map.put("policy", listener.activity.policy);
		map.put("signature", listener.activity.signature);
	}
}
