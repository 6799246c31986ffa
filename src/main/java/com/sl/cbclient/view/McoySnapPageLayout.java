package com.sl.cbclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two pages stacked, each as tall as this layout, one shown at a time. Dragging up while the first
 * page shows its bottom moves to the second page; dragging down while the second page shows its top
 * moves back.
 */
public class McoySnapPageLayout extends ViewGroup {

	private ScrollChecker pageOne;
	private ScrollChecker pageTwo;
	private int currentPage;
	private float downY;
	private int touchSlop;

	public McoySnapPageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setPages(ScrollChecker pageOne, ScrollChecker pageTwo) {
		this.pageOne = pageOne;
		this.pageTwo = pageTwo;
		removeAllViews();
		addView(pageOne.getView());
		addView(pageTwo.getView());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
		int childWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int childHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidth, childHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
		}
		scrollTo(0, currentPage * height);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return snap(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		snap(ev);
		return true;
	}

	/** Returns true when the gesture moved to the other page, so the pages no longer get it. */
	private boolean snap(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && pageOne != null) {
			float distance = ev.getY() - downY;
			if (currentPage == 0 && distance < -touchSlop && pageOne.isAtBottom()) {
				showPage(1);
				return true;
			}
			if (currentPage == 1 && distance > touchSlop && pageTwo.isAtTop()) {
				showPage(0);
				return true;
			}
		}
		return false;
	}

	private void showPage(int page) {
		currentPage = page;
		scrollTo(0, page * getHeight());
	}
}
