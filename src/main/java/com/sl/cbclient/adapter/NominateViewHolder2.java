/*
 * Caches one recommendation row's child views; NominateAdapter2.getView fills it once and then
 * reuses it through the row's tag.
 */
package com.sl.cbclient.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class NominateViewHolder2 {

	final NominateAdapter2 adapter;
	TextView nameText, sizeText, summaryText, integralText, detailText;
	ImageView appImage;
	RelativeLayout container;


	NominateViewHolder2(NominateAdapter2 adapter) {
		super();
		this.adapter = adapter;
	}
}
