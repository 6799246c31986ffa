package com.sl.cbclient.fragment;

import com.sl.cbclient.model.base.PullToRefreshBase;

class FragmentA$2 implements PullToRefreshBase.OnRefreshListener {
    final FragmentA fragment;

    FragmentA$2(FragmentA fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Pull-down goes back to page 1 and replaces the list (type 0).
        FragmentA.pageNumber = 1;
        fragment.loadTrials(FragmentA.pageNumber, 10, 0);
    }

    @Override
    public void onLoadMore(PullToRefreshBase refreshView) {
        // Asks for the next page without moving pageNumber. The reply handler advances it only
        // when items arrive.
        fragment.loadTrials(FragmentA.pageNumber + 1, 10, 1);
    }
}
