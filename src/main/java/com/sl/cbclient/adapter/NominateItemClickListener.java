/*
 * Forwards a task row click to the adapter's listener. The TaskEntity at the captured position is
 * looked up in the current task list at click time. Without a listener the click is ignored.
 */
package com.sl.cbclient.adapter;

import android.view.View;

import com.sl.cbclient.entity.TaskEntity;

class NominateItemClickListener implements View.OnClickListener {
	final NominateAdapter owner;
	
	private final int position;
	
	NominateItemClickListener(NominateAdapter owner, int position) {
	    this.owner = owner;
	    this.position = position;
    }

	@Override
	public void onClick(View view) {
		if (owner.listener != null) {
			owner.listener.onItemClick((TaskEntity) owner.tasks.get(this.position));
		}
	}
}
