/*
 * A timer task that dismisses its CheckInDialog when it fires.
 */
package com.sl.cbclient.view;

import java.util.TimerTask;

class DismissTask extends TimerTask {
	final CheckInDialog dialog;

	DismissTask(CheckInDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.dismiss();
	}
}
