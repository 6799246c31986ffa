package com.sl.cbclient.fragment;

import com.sl.cbclient.model.base.PullToRefreshBase;
import com.sl.cbclient.model.base.PullToRefreshBase.OnRefreshListener;

class TryBuyerDFrag$1 implements PullToRefreshBase.OnRefreshListener
{
    final TryBuyerDFrag fragment;

    TryBuyerDFrag$1(final TryBuyerDFrag fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(final PullToRefreshBase pullToRefreshBase) {
        // Refresh restarts at page 1 in mode 0, which replaces the whole list.
        TryBuyerDFrag.pageNumber = 1;
        fragment.loadOrders(TryBuyerDFrag.pageNumber, 10, 0);
    }

    @Override
    public void onLoadMore(final PullToRefreshBase pullToRefreshBase) {
        // pageNumber is not advanced here. The handler advances it only if the page has rows, so
        // an empty page is asked for again next time.
        fragment.loadOrders(TryBuyerDFrag.pageNumber + 1, 10, 1);
    }
}
