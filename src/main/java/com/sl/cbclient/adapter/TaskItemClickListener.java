/*
 * Passes a click on one task row to the adapter's listener, together with the task held in the
 * adapter's list at this row's position.
 */
package com.sl.cbclient.adapter;

import android.view.View;

import com.sl.cbclient.entity.TaskEntity;

class TaskItemClickListener implements View.OnClickListener {

	final TaskAdapter adapter;
	private final int position;

	TaskItemClickListener(TaskAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// With no listener set, the click does nothing.
		if (adapter.listener != null) {
			adapter.listener.onTaskSelected((TaskEntity) adapter.tasks.get(position));
		}
	}
}
