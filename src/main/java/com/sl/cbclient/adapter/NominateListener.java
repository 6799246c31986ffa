package com.sl.cbclient.adapter;

import com.sl.cbclient.entity.TaskEntity;

/**
 * Lets the screen using NominateAdapter fill each row's views and handle a tap on a task.
 */
public interface NominateListener {
	public abstract void onBindItem(NominateViewHolder holder, TaskEntity entity);
	
	public abstract void onItemClick(TaskEntity entity);
}
