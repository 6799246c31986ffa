/*
 * Submit-button handler bound to one row position. On click it reads that row's TaskEntity from
 * the adapter's list and reports its id to the listener, if one is set.
 */
package com.sl.cbclient.adapter;

import android.view.View;

import com.sl.cbclient.entity.TaskEntity;

class TaskIdClickListener implements View.OnClickListener {

	final TaskListAdapter adapter;
	private final int position;

	TaskIdClickListener(TaskListAdapter adapter, int position) {
		super();
		this.adapter = adapter;

		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onTaskIdSelected(((TaskEntity) adapter.items.get(position)).getId());
		}
	}

}
