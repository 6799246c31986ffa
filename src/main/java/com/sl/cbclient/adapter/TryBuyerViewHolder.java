/*
 * Caches one trial-task row's image and three text views; TryBuyerAdapter stores it as the row's
 * tag for reuse.
 */
package com.sl.cbclient.adapter;

import android.widget.TextView;

import com.sl.cbclient.view.RoundImageView;

class TryBuyerViewHolder {

	final TryBuyerAdapter adapter;

	TextView detailText, nameText, actionText;
	RoundImageView productImage;

	TryBuyerViewHolder(TryBuyerAdapter adapter) {
		super();
		this.adapter = adapter;
	}


}
