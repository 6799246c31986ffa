/*
 * Binds and clears the list field of TryBuyerCFrag: bind finds the required view with id orders in
 * source and casts it into ordersList, and unbind sets ordersList back to null.
 */
package com.sl.cbclient.fragment;

import butterknife.ButterKnife.ViewBinder;
import butterknife.ButterKnife.Finder;

import com.sl.cbclient.R;

public class TryBuyerCFrag$$ViewBinder implements ViewBinder<TryBuyerCFrag> {

  @Override
  public void bind(Finder finder, final TryBuyerCFrag target, Object source) {
    target.ordersList = finder.castView(finder.findRequiredView(source, R.id.orders, "field 'orderslist'"), R.id.orders, "field 'orderslist'");
  }

  @Override
  public void unbind(TryBuyerCFrag target) {
    target.ordersList = null;
  }

}
