package com.sl.cbclient.fragment;

import com.sl.cbclient.model.base.PullToRefreshBase;
import com.sl.cbclient.model.base.PullToRefreshBase.OnRefreshListener;

/**
 * The first method reloads page 1, replacing the list. The second asks for the next page and
 * appends. pageNumber grows only when that page returns rows.
 */
class TryBuyerAFrag$1 implements PullToRefreshBase.OnRefreshListener {
	final TryBuyerAFrag fragment;

	TryBuyerAFrag$1(TryBuyerAFrag frag) {
		fragment = frag;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		TryBuyerAFrag.pageNumber = 1;
		fragment.loadOrders(TryBuyerAFrag.pageNumber, 10, 0);
	}

	@Override
	public void onLoadMore(PullToRefreshBase refreshView) {
		fragment.loadOrders(TryBuyerAFrag.pageNumber + 1, 10, 1);
	}
}
