/*
 * Action-button handler bound to one row position. On click it looks up that row's TaskEntity in
 * the adapter's list and passes it to the listener, if one is set.
 */
package com.sl.cbclient.adapter;

import android.view.View;

import com.sl.cbclient.entity.TaskEntity;

class TryBuyerClickListener implements View.OnClickListener {

	final TryBuyerAdapter adapter;
	private final int position;

	TryBuyerClickListener(TryBuyerAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onTaskClick((TaskEntity) adapter.items.get(position));
		}
	}
}
