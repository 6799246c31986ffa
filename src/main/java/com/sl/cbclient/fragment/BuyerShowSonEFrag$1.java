package com.sl.cbclient.fragment;

import com.sl.cbclient.model.base.PullToRefreshBase;
import com.sl.cbclient.model.base.PullToRefreshBase.OnRefreshListener;

class BuyerShowSonEFrag$1 implements PullToRefreshBase.OnRefreshListener {
  final BuyerShowSonEFrag fragment;

  BuyerShowSonEFrag$1(BuyerShowSonEFrag param) {
    this.fragment = param;
  }

  @Override
  public void onRefresh(PullToRefreshBase paramPullToRefreshBase) {
    // Later pull-ups then request page 2.
    this.fragment.pageNumber = 1;
    this.fragment.requestAccepts(this.fragment.pageNumber, 10, 0);
  }

  @Override
  public void onLoadMore(PullToRefreshBase paramPullToRefreshBase) {
    // Requests the next page without advancing pageNumber; the handler advances it only for
    // non-empty pages.
    this.fragment.requestAccepts(1 + this.fragment.pageNumber, 10, 1);
  }
}
