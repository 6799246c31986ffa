/*
 * Public holder of one task row's views, found once in NominateAdapter.getView and kept as the row
 * tag so that onBindItem can fill them. owner points back to the adapter.
 */
package com.sl.cbclient.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class NominateViewHolder {
	final NominateAdapter owner;
	
	public ImageView image;
	public TextView detail;
	public TextView name;
	public TextView sizeView;
	
	public TextView summary;
	public RelativeLayout container;
	public TextView sizeAltView;
	
	public NominateViewHolder(NominateAdapter owner) {
	    this.owner = owner;
    }
}
