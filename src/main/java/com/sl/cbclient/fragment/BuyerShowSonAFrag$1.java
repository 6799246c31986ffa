package com.sl.cbclient.fragment;

import android.widget.ListView;

import com.sl.cbclient.model.base.PullToRefreshBase;

/**
 * Pull-down reloads page 1 with mode 0; pull-up asks for the next page with mode 1.
 */
class BuyerShowSonAFrag$1 implements PullToRefreshBase.OnRefreshListener<ListView> {
    final BuyerShowSonAFrag fragment;

    BuyerShowSonAFrag$1(BuyerShowSonAFrag f) {
        fragment = f;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.page = 1;
        fragment.loadPage(fragment.page, 10, 0);
    }

    @Override
    public void onLoadMore(PullToRefreshBase<ListView> refreshView) {
        // page is not bumped here; the handler increments it only when the next page came back
        // non-empty.
        fragment.loadPage(fragment.page + 1, 10, 1);
    }
}
