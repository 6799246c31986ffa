package com.sl.cbclient.adapter;

import android.view.View;

/**
 * Passes the row position to onTypeSelected. TaskTypeAdapter only ever passes 0.
 */
class TaskTypeClickListener implements View.OnClickListener {

	final TaskTypeAdapter adapter;
	private final int position;

	TaskTypeClickListener(TaskTypeAdapter adapter1, int position1) {
		super();
		this.adapter = adapter1;
		position = position1;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onTypeSelected(position);
		}
	}
}
