/*
 * Builds one TextView tab per adapter page in a horizontal LinearLayout inside this scroll view,
 * and keeps the tabs and the pager in step both ways. A click sets the pager's current item, and
 * the page listener recolors the tabs and scrolls the chosen tab to the left. Call setViewPager
 * after the pager has its adapter, and call it again if the page count changes.
 */
package com.sl.cbclient.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sl.cbclient.R;

/**
 * A row of tabs, one per page title of a ViewPager's adapter. Tapping a tab shows its page; the
 * tab of the shown page is highlighted and scrolled into view.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private LinearLayout tabsContainer;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fill viewport stretches the container when the tabs are narrower than the strip, so the
		// weight-1 tabs share the spare width.
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(final ViewPager pager) {
		PagerAdapter adapter = pager.getAdapter();
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		tabsContainer.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, 0, padding, 0);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
		// This replaces any page-change listener set on the pager earlier.
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		selectTab(pager.getCurrentItem());
	}

	private void selectTab(int position) {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			((TextView) tabsContainer.getChildAt(i)).setTextColor(i == position ? getResources().getColor(R.color.theme_color) : Color.DKGRAY);
		}
		// Scrolls the chosen tab's left edge toward the strip's left, limited by the scroll range;
		// position must be a valid tab index.
		smoothScrollTo(tabsContainer.getChildAt(position).getLeft(), 0);
	}
}
