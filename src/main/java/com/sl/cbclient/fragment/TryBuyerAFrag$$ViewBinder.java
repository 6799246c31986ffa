package com.sl.cbclient.fragment;

import a.c;
import a.g;

import android.view.View;

import com.sl.cbclient.R;
import com.sl.cbclient.view.PullToRefreshListView1;

/**
 * Binds refreshListView to the view with id R.id.orders; the one-argument method sets it back to
 * null.
 */
public class TryBuyerAFrag$$ViewBinder implements
		g<TryBuyerAFrag> {
	@Override
	public void a(c finder, final TryBuyerAFrag target,
			Object source) {
		target.refreshListView = finder
				.a((View) finder.a(source, R.id.orders,
						"field 'orderslist'"), R.id.orders,
						"field 'orderslist'");
	}

	@Override
	public void a(TryBuyerAFrag target) {
		target.refreshListView = null;
	}
}
