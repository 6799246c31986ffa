package com.sl.cbclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll view of a McoySnapPageLayout page (id product_scrollview), read by ScrollViewChecker.
 */
public class McoyScrollView extends ScrollView {

	public McoyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
