/*
 * Wraps a subclass-built scrollable view between a header line and a footer line, and turns
 * vertical drags at its edges into refresh and load-more requests. trackPull runs from both
 * onInterceptTouchEvent and onTouchEvent, so the container sees the gesture before the child and
 * takes it over once a pull is under way. headerState and footerState go from NONE through
 * PULL_TO_REFRESH and RELEASE_TO_REFRESH to REFRESHING, and stay REFRESHING until the matching
 * complete method resets them.
 */
package com.sl.cbclient.model.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sl.cbclient.model.RefreshState;

/**
 * Vertical container: a header line, the refreshable view and a footer line. Dragging down while the
 * view shows its top, or up while it shows its bottom, opens the header or the footer; letting go
 * after 60 dp starts a refresh or a load and tells the listener. The caller ends it with
 * onPullDownRefreshComplete / onPullUpRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * onRefresh comes from a header release or from doPullRefreshing, onLoadMore from a footer
	 * release; both are called on the UI thread.
	 */
	public interface OnRefreshListener<V extends View> {

		void onRefresh(PullToRefreshBase<V> refreshView);

		void onLoadMore(PullToRefreshBase<V> refreshView);
	}

	private T refreshableView;
	private TextView headerView;
	private TextView footerView;
	private OnRefreshListener<T> refreshListener;
	private CharSequence lastUpdatedLabel = "";
	private boolean pullLoadEnabled = true;
	private boolean hasMoreData = true;
	private RefreshState headerState = RefreshState.NONE;
	private RefreshState footerState = RefreshState.NONE;
	/**
	 * The y of the last ACTION_DOWN; every move distance is measured from it and is positive when
	 * the finger moves down.
	 */
	private float downY;
	private int touchSlop;
	private int releaseDistance;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		float density = getResources().getDisplayMetrics().density;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Release threshold in pixels, for example 120 px at density 2; a drag at least this far
		// switches the line to its release hint.
		releaseDistance = (int) (60 * density);
		headerView = createLine(context, (int) (10 * density));
		refreshableView = createRefreshableView(context, attrs);
		// The view takes the layout's attributes (columns, divider...), but not its id.
		refreshableView.setId(NO_ID);
		footerView = createLine(context, (int) (10 * density));
		addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Height 0 with weight 1 gives the view whatever height the two lines leave, so a shown
		// line shrinks the view instead of pushing it off screen.
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	private static TextView createLine(Context context, int padding) {
		TextView line = new TextView(context);
		line.setGravity(Gravity.CENTER);
		line.setPadding(0, padding, 0, padding);
		// Lines start GONE and take no space until showLine makes them visible.
		line.setVisibility(GONE);
		return line;
	}

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		lastUpdatedLabel = label;
	}

	public void setPullLoadEnabled(boolean pullLoadEnabled) {
		this.pullLoadEnabled = pullLoadEnabled;
	}

	public void setHasMoreData(boolean hasMoreData) {
		this.hasMoreData = hasMoreData;
	}

	/** Starts a pull-down refresh by itself after delayMillis; there is no scroll to animate. */
	public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
		// The refresh runs through the view's message queue, so onRefresh fires even though no
		// touch happened.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				startPullDownRefresh();
			}
		}, delayMillis);
	}

	/**
	 * Used by both the timed start and a header release; setting REFRESHING first makes trackPull
	 * ignore moves while the listener works.
	 */
	private void startPullDownRefresh() {
		headerState = RefreshState.REFRESHING;
		showLine(headerView, "正在刷新...");
		if (refreshListener != null) {
			refreshListener.onRefresh(this);
		}
	}

	public void onPullDownRefreshComplete() {
		// The state check means a call while no refresh runs leaves a header that is still being
		// dragged alone.
		if (headerState == RefreshState.REFRESHING) {
			headerState = RefreshState.NONE;
			headerView.setVisibility(GONE);
		}
	}

	public void onPullUpRefreshComplete() {
		if (footerState == RefreshState.REFRESHING) {
			footerState = RefreshState.NONE;
			footerView.setVisibility(GONE);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return trackPull(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		trackPull(ev);
		return true;
	}

	/** Returns true while a pull is under way, so this container keeps the gesture. */
	private boolean trackPull(MotionEvent ev) {
		// Computed before the switch; on ACTION_DOWN it uses the old downY, but that branch does
		// not read it.
		float distance = ev.getY() - downY;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// No new pull starts while either line is loading.
			if (headerState == RefreshState.REFRESHING || footerState == RefreshState.REFRESHING) {
				break;
			}
			// Once the header shows it keeps tracking even if the view could scroll again. A new
			// header pull needs the finger past the touch slop while canScrollVertically(-1) is
			// false, that is, with the view at its top. With slop 16 and threshold 120, a distance
			// of 50 shows the pull hint and 130 the release hint.
			if (headerState != RefreshState.NONE
					|| (distance > touchSlop && !refreshableView.canScrollVertically(-1))) {
				headerState = distance >= releaseDistance ? RefreshState.RELEASE_TO_REFRESH : RefreshState.PULL_TO_REFRESH;
				showLine(headerView, headerState == RefreshState.RELEASE_TO_REFRESH ? "松开刷新" : "下拉刷新");
			} else if (footerState != RefreshState.NONE || (pullLoadEnabled && hasMoreData
					&& -distance > touchSlop && !refreshableView.canScrollVertically(1))) {
				// The footer also needs load enabled and more data. Negating distance makes an
				// upward drag positive, so a distance of -130 against 120 gives
				// RELEASE_TO_REFRESH.
				footerState = -distance >= releaseDistance ? RefreshState.RELEASE_TO_REFRESH : RefreshState.PULL_TO_REFRESH;
				showLine(footerView, footerState == RefreshState.RELEASE_TO_REFRESH ? "松开加载更多" : "上拉加载更多");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// ACTION_CANCEL resets the lines like ACTION_UP but never starts a refresh or a load.
			boolean released = ev.getAction() == MotionEvent.ACTION_UP;
			if (headerState == RefreshState.RELEASE_TO_REFRESH && released) {
				startPullDownRefresh();
			} else if (headerState != RefreshState.REFRESHING) {
				headerState = RefreshState.NONE;
				headerView.setVisibility(GONE);
			}
			if (footerState == RefreshState.RELEASE_TO_REFRESH && released) {
				footerState = RefreshState.REFRESHING;
				showLine(footerView, "正在加载...");
				if (refreshListener != null) {
					refreshListener.onLoadMore(this);
				}
			} else if (footerState != RefreshState.REFRESHING) {
				footerState = RefreshState.NONE;
				footerView.setVisibility(GONE);
			}
			break;
		}
		// Intercepts only while a line is being dragged, so taps and normal scrolls reach the
		// child; a REFRESHING line does not hold the gesture.
		return headerState == RefreshState.PULL_TO_REFRESH || headerState == RefreshState.RELEASE_TO_REFRESH
				|| footerState == RefreshState.PULL_TO_REFRESH || footerState == RefreshState.RELEASE_TO_REFRESH;
	}

	private void showLine(TextView line, String hint) {
		// Only the header adds the last-updated label, on a second line, and only when the label
		// is not empty.
		line.setText(line == headerView && lastUpdatedLabel.length() > 0 ? hint + "\n" + lastUpdatedLabel : hint);
		line.setVisibility(VISIBLE);
	}
}
