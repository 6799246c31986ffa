/*
 * Holds the looked-up views of one NominateAdapter3 task row together with the adapter it belongs
 * to.
 */
package com.sl.cbclient.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class TaskViewHolder3 {

	  final NominateAdapter3 owner;
	  RelativeLayout root;
	  ImageView icon;
	  TextView title;
	  TextView summary;
	  TextView subtitle;
	  TextView size;
	  TextView button;
	
	TaskViewHolder3(NominateAdapter3 owner) {
          this.owner = owner;
	}

}
