/*
 * Handler for the trial row that calls onTrial on the adapter's TaskTypeListener when one is set.
 */
package com.sl.cbclient.adapter;

import android.view.View;

class TrialClickListener implements View.OnClickListener {

	final TaskTypeAdapter adapter;
	TrialClickListener(TaskTypeAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onTrial();
		}
	}
}
