package com.sl.cbclient.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * One description image in TryBuyerImages; it keeps the image's proportions when the column is
 * narrower than the image.
 */
public class BuyerImageView extends ImageView {

	public BuyerImageView(Context context) {
		super(context);
		setAdjustViewBounds(true);
	}
}
