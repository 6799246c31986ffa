package com.sl.cbclient.fragment;

import com.sl.cbclient.model.base.PullToRefreshBase;
import com.sl.cbclient.model.base.PullToRefreshBase.OnRefreshListener;

class BuyerShowSonDFrag$1 implements PullToRefreshBase.OnRefreshListener {
  final BuyerShowSonDFrag fragment;

  BuyerShowSonDFrag$1(BuyerShowSonDFrag param) {
    this.fragment = param;
  }

  @Override
  public void onRefresh(PullToRefreshBase paramPullToRefreshBase) {
    // Later pull-ups then ask for page 2.
    this.fragment.pageNumber = 1;
    this.fragment.requestAccepts(this.fragment.pageNumber, 10, 0);
  }

  @Override
  public void onLoadMore(PullToRefreshBase paramPullToRefreshBase) {
    // Asks for the next page without advancing pageNumber; the handler advances it only on
    // non-empty pages.
    this.fragment.requestAccepts(1 + this.fragment.pageNumber, 10, 1);
  }
}
