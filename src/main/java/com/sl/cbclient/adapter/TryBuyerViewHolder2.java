/*
 * Caches the image and five text views of one trial-purchase row, stored in the row view's tag for
 * reuse.
 */
package com.sl.cbclient.adapter;

import android.widget.TextView;

import com.sl.cbclient.view.RoundImageView;

class TryBuyerViewHolder2 {
    final TryBuyerAdapter2 adapter;

    RoundImageView productImage;
    TextView productName;
    TextView limitText;
    TextView price;
    TextView awardText;
    TextView appliedText;

    TryBuyerViewHolder2(TryBuyerAdapter2 adapter) {
        this.adapter = adapter;
    }
}
