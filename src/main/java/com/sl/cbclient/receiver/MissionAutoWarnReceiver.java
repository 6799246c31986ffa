/*
 * Receives the alarm-reminder broadcast, and on receipt only prints an empty line to standard
 * output.
 */
package com.sl.cbclient.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 调用闹钟提醒的广播
 */
public class MissionAutoWarnReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println();
	}

}
