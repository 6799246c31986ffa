/*
 * Handles taps on a month row's header. The first tap gives the row's nested ListView a
 * DayDetailAdapter for that month, sizes the list to fit all day rows, and starts a
 * CollapseAnimation of 300. Later taps animate again and set the arrow from the list's bottom
 * margin.
 */
package com.sl.cbclient.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sl.cbclient.R;
import com.sl.cbclient.entity.MonthDetailEntity;
import com.sl.cbclient.model.animation.CollapseAnimation;

class MonthExpandListener implements View.OnClickListener {

	private int position;
	final MonthDetailAdapter owner;
	private MonthDetailViewHolder holder;


	public MonthExpandListener(MonthDetailAdapter owner, int position,
			MonthDetailViewHolder holder) {
		this.owner = owner;
		this.position = position;
		this.holder = holder;
	}

	/**
	 * Measures every day row unconstrained, sums their heights plus the dividers between them, and
	 * fixes the list to that height; 3 rows of 60 with a divider of 2 give 180 + 2*2 = 184.
	 * Returns 0 when the list has no adapter.
	 */
	public int adjustListHeight(ListView lv) {
		DayDetailAdapter adapter = (DayDetailAdapter) lv.getAdapter();
		if (adapter == null) {
			return 0;
		}
		int totalHeight = 0;
		int adpCount = adapter.getCount();
		for (int i = 0; i < adpCount; i++) {
			View listItem = adapter.getView(i, null, lv);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = lv.getLayoutParams();
		int dividerHeight = lv.getDividerHeight();
		params.height = totalHeight + (adapter.getCount() - 1) * dividerHeight;
		lv.setLayoutParams(params);
		return params.height;
	}

	@Override
	public void onClick(View v) {
		ListView listView = this.holder.dayDetails;
		DayDetailAdapter adapter = (DayDetailAdapter) listView.getAdapter();
		ViewGroup.LayoutParams lp = listView.getLayoutParams();

		// The adapter is never cleared here, so every later click takes this second branch, which
		// expands again when the list is collapsed (bottomMargin not 0), as CollapseAnimation does.
		if (adapter == null) {// expand clicked
			listView.setAdapter(new DayDetailAdapter(this.owner.context,((MonthDetailEntity)this.owner.items.get(position)).getDayDetails()));
			int initHeight = adjustListHeight(listView);
			// The cast needs the ListView to sit in a LinearLayout. The margin starts at -(height
			// - 90), so a list 184 high gets -94.
			LinearLayout.LayoutParams alp = (LinearLayout.LayoutParams) lp;
			alp.bottomMargin = -(initHeight - 90);

			Animation animation = new CollapseAnimation(listView, 300);
			listView.startAnimation(animation);
			this.holder.arrow.setBackgroundResource(R.drawable.icon_up);
		} else if (adapter != null) {// collapse clicked
			Animation animation = new CollapseAnimation(listView, 300);
			listView.startAnimation(animation);
			// A bottom margin of 0 picks icon_down; any other margin picks icon_up.
			this.holder.arrow.setBackgroundResource(((LinearLayout.LayoutParams) lp).bottomMargin == 0 ? R.drawable.icon_down : R.drawable.icon_up);
		}

	}

}
