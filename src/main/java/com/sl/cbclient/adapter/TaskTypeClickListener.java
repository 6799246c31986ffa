/*
 * Handler that TaskTypeAdapter creates for row 0; on click it reports its stored position to the
 * adapter's TaskTypeListener, if one is set.
 */
package com.sl.cbclient.adapter;

import android.view.View;

class TaskTypeClickListener implements View.OnClickListener {

	final TaskTypeAdapter adapter;
	private final int position;

	TaskTypeClickListener(TaskTypeAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onTypeSelected(position);
		}
	}
}
