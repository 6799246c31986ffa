package com.sl.cbclient.fragment;

import com.sl.cbclient.model.base.PullToRefreshBase;

/**
 * Pulling down reloads page 1. Pulling up asks for the page after the last one loaded.
 */
class BuyerShowSonFFrag$1 implements PullToRefreshBase.OnRefreshListener {

	final BuyerShowSonFFrag fragment;

	BuyerShowSonFFrag$1(BuyerShowSonFFrag fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// page is reset here. The handler only advances it on non-empty load-more results.
		fragment.page = 1;
		fragment.loadAccepts(1, 10, 0);
	}

	@Override
	public void onLoadMore(PullToRefreshBase refreshView) {
		fragment.loadAccepts(fragment.page + 1, 10, 1);
	}

}
