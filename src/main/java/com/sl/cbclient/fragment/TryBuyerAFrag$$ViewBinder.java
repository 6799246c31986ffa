/*
 * Assigns the required R.id.orders view to TryBuyerAFrag's refreshListView and clears that field
 * on unbind; ButterKnife.bind in the fragment runs bind before refreshListView is used.
 */
package com.sl.cbclient.fragment;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.sl.cbclient.R;

public class TryBuyerAFrag$$ViewBinder implements
		ViewBinder<TryBuyerAFrag> {
	@Override
	public void bind(Finder finder, final TryBuyerAFrag target,
			Object source) {
		target.refreshListView = finder
				.castView(finder.findRequiredView(source, R.id.orders,
						"field 'orderslist'"), R.id.orders,
						"field 'orderslist'");
	}

	@Override
	public void unbind(TryBuyerAFrag target) {
		target.refreshListView = null;
	}
}
