/*
 * Toggles a task row's detail panel when its container is tapped, so that at most one row is open
 * at a time. It reads the panel's visibility, collapses the holder opened earlier if needed, and
 * records the new position and holder in the shared TaskListAdapter fields.
 */
package com.sl.cbclient.adapter;

import android.view.View;
import android.widget.LinearLayout;

class ExpandClickListener implements android.view.View.OnClickListener {

	private final TaskViewHolder holder;
	private final int position;
	final TaskListAdapter adapter;

	ExpandClickListener(TaskListAdapter adapter, TaskViewHolder holder,
			int position) {

		super();
		this.adapter = adapter;

		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The shared expanded flag is recomputed from this row's visibility on every click, so a
		// panel that is currently hidden means this click opens it.
		if (holder.detailLayout.getVisibility() == View.VISIBLE) {
			adapter.expanded = false;
		} else {
			adapter.expanded = true;
		}

		if (adapter.expanded) {
			// Collapse the row opened earlier before opening this one; this is skipped when no row
			// was opened or that row's panel is already hidden.
			if (adapter.expandedHolder != null && adapter.expandedHolder.detailLayout.getVisibility() == View.VISIBLE) {
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) adapter.expandedHolder.detailLayout.getLayoutParams();
				layoutParams.bottomMargin = 0;
				com.sl.cbclient.model.animation.CollapseAnimation 
				collapseAnimation = new com.sl.cbclient.model.animation.CollapseAnimation(
						adapter.expandedHolder.detailLayout,300);
				adapter.expandedHolder.detailLayout
						.startAnimation(collapseAnimation);
			}
			//设置展开列表栏,保证只有一个展开
			adapter.expandedPosition = position ;
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.detailLayout.getLayoutParams();
			// Opening sets the bottom margin to -300 before the 300-unit animation starts; the
			// closing branch below resets it to 0 instead.
			layoutParams.bottomMargin = -300;
			com.sl.cbclient.model.animation.CollapseAnimation 
			collapseAnimation = new com.sl.cbclient.model.animation.CollapseAnimation(
					holder.detailLayout,300);
			holder.detailLayout.startAnimation(collapseAnimation);
			adapter.expanded = false;
			adapter.expandedHolder = holder;
		} else {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.detailLayout
					.getLayoutParams();
			layoutParams.bottomMargin = 0;
			com.sl.cbclient.model.animation.CollapseAnimation collapseAnimation = new com.sl.cbclient.model.animation.CollapseAnimation(
					holder.detailLayout,300);
			holder.detailLayout.startAnimation(collapseAnimation);
			adapter.expanded = true;
		}
	}
}
