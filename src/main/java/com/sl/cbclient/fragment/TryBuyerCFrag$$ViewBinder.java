package com.sl.cbclient.fragment;

import butterknife.ButterKnife.ViewBinder;
import butterknife.ButterKnife.Finder;

import android.view.View;

import com.sl.cbclient.R;
import com.sl.cbclient.view.PullToRefreshListView1;

public class TryBuyerCFrag$$ViewBinder implements ViewBinder<TryBuyerCFrag> {

  @Override
  public void bind(Finder finder, final TryBuyerCFrag target, Object source) {
    target.ordersList = (PullToRefreshListView1)finder.castView((View)finder.findRequiredView(source, R.id.orders, "field 'orderslist'"), R.id.orders, "field 'orderslist'");
  }

  @Override
  public void unbind(TryBuyerCFrag target) {
    target.ordersList = null;
  }

}
