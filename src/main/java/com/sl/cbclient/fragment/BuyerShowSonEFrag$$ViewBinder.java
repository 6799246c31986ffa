/*
 * Lets ButterKnife.bind fill BuyerShowSonEFrag's ordersList field with the layout view whose id is
 * orders, and lets unbind clear that field again.
 */
package com.sl.cbclient.fragment;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import android.view.View;

import com.sl.cbclient.R;

public class BuyerShowSonEFrag$$ViewBinder implements ViewBinder<BuyerShowSonEFrag> {

  @Override
  public void bind(Finder finder, final BuyerShowSonEFrag target, Object source) {
    View view;
    // findRequiredView fails the bind if no orders view exists, so ordersList is set whenever bind
    // returns.
    view = finder.findRequiredView(source, R.id.orders, "field 'orderslist'");
    target.ordersList = finder.castView(view, R.id.orders, "field 'orderslist'");
  }

  @Override
  public void unbind(BuyerShowSonEFrag target) {
    target.ordersList = null;
  }
}
