/*
 * Click handler for the buyer-show row that forwards each tap to the adapter's TaskTypeListener
 * when one is set.
 */
package com.sl.cbclient.adapter;

import android.view.View;

class BuyerShowClickListener implements View.OnClickListener {

	final TaskTypeAdapter adapter;
	BuyerShowClickListener(TaskTypeAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onBuyerShow();
		}
	}
}
