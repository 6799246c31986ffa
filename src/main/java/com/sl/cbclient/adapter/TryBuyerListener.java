/*
 * Callback that receives the TaskEntity whose action text was tapped.
 */
package com.sl.cbclient.adapter;

import com.sl.cbclient.entity.TaskEntity;

public interface TryBuyerListener {
	public void onTaskClick(TaskEntity task);
}
