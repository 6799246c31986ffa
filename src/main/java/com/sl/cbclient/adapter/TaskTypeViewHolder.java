/*
 * Holds the child views of one task-type row; TaskTypeAdapter fills a new instance on every
 * getView call.
 */
package com.sl.cbclient.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class TaskTypeViewHolder {

	final TaskTypeAdapter adapter;
	TextView actionText, nameText, summaryText;
	ImageView typeImage;
	RelativeLayout container;


	TaskTypeViewHolder(TaskTypeAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
