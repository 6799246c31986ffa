/*
 * Caches the views of one month row; dayDetails is the nested day list that MonthExpandListener
 * fills and sizes, and arrow shows whether it is open.
 */
package com.sl.cbclient.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

class MonthDetailViewHolder {

	final MonthDetailAdapter owner;
	TextView date;
	TextView expenses;
	TextView income;
	LinearLayout indexLayout;
	LinearLayout dayDetailLayout;
	ListView dayDetails;
	ImageView arrow;
	MonthDetailViewHolder(MonthDetailAdapter owner) {
		this.owner = owner;
	}

}
