/*
 * Callback that receives the id of the task whose submit button was tapped.
 */
package com.sl.cbclient.adapter;

public interface OnTaskIdSelectedListener {
	
	public void onTaskIdSelected(Long taskId);

}
