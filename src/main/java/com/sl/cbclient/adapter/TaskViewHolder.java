/*
 * Caches one task row's child views for TaskListAdapter, which also keeps the holder of the open
 * row so it can collapse it later; integralText and sizeText point at the same view.
 */
package com.sl.cbclient.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sl.cbclient.view.RoundImageView;

class TaskViewHolder {

	final TaskListAdapter adapter;
	TextView appName, productName, shopName, productPrice, sizeText, summaryText, integralText, detailText, missionType,
	 submitButton;
	RoundImageView appImage;
	LinearLayout detailLayout;
	RelativeLayout container;
	
	
	TaskViewHolder(TaskListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
