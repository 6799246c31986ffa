package com.sl.cbclient.fragment;

import com.sl.cbclient.model.base.PullToRefreshBase;
import com.sl.cbclient.model.base.PullToRefreshBase.OnRefreshListener;

class TryBuyerEFrag$1 implements PullToRefreshBase.OnRefreshListener
{
    final TryBuyerEFrag fragment;

    TryBuyerEFrag$1(final TryBuyerEFrag fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(final PullToRefreshBase pullToRefreshBase) {
        // Refresh restarts at page 1 in mode 0, which replaces the whole list.
        TryBuyerEFrag.pageNumber = 1;
        fragment.loadOrders(TryBuyerEFrag.pageNumber, 10, 0);
    }

    @Override
    public void onLoadMore(final PullToRefreshBase pullToRefreshBase) {
        // pageNumber is not advanced here. The handler advances it only if the page has rows, so
        // an empty page is asked for again next time.
        fragment.loadOrders(TryBuyerEFrag.pageNumber + 1, 10, 1);
    }
}
