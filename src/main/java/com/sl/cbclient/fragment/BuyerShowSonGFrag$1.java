package com.sl.cbclient.fragment;

import com.sl.cbclient.model.base.PullToRefreshBase;

/**
 * Pulling down reloads page 1. Pulling up asks for the page after the last one loaded.
 */
class BuyerShowSonGFrag$1 implements PullToRefreshBase.OnRefreshListener {

	final BuyerShowSonGFrag fragment;

	BuyerShowSonGFrag$1(BuyerShowSonGFrag fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// page must be reset before the call, because the call passes page itself.
		fragment.page = 1;
		fragment.loadAccepts(fragment.page, 10, 0);
	}

	@Override
	public void onLoadMore(PullToRefreshBase refreshView) {
		fragment.loadAccepts(fragment.page + 1, 10, 1);
	}

}
