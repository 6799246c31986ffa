/*
 * Reports whether the scroll view with id product_scrollview, found inside the given view, is
 * scrolled to its top or its bottom. The view must contain that scroll view. isAtBottom also needs
 * the scroll view to have a first child.
 */
package com.sl.cbclient.view;

import android.content.Context;
import android.view.View;

import com.sl.cbclient.R;

public class ScrollViewChecker implements ScrollChecker {
	
	private Context context;
	private View view = null;
    private McoyScrollView scrollView = null;

	public ScrollViewChecker(Context context, View view) {
		this.context = context;
		this.view = view;
		scrollView = (McoyScrollView) this.view.findViewById(R.id.product_scrollview);
	}

	@Override
	public View getView() {
		return this.view;
	}

	@Override
	public boolean isAtTop() {
		return this.scrollView.getScrollY() <= 0;
	}

	@Override
	public boolean isAtBottom() {
		// Bottom is reached when the offset plus the visible height covers the child: for example,
		// 700 + 300 >= 1000 is true.
		return (this.scrollView.getScrollY() + this.scrollView.getHeight() >= this.scrollView
				.getChildAt(0).getMeasuredHeight());
	}

}
