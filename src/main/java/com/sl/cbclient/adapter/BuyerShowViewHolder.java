/*
 * Caches the image and text views of one buyer-show row, kept together with the adapter that
 * created it.
 */
package com.sl.cbclient.adapter;

import android.widget.TextView;

import com.sl.cbclient.view.RoundImageView;

class BuyerShowViewHolder {
    final BuyerShowAdapter adapter;

    RoundImageView image;
    TextView applyButton;
    TextView price;
    TextView sendbackText;
    TextView detail;

    BuyerShowViewHolder(BuyerShowAdapter adapter) {
        this.adapter = adapter;
    }
}
