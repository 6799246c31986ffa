package com.sl.cbclient.fragment;

import a.c;
import a.g;

import android.view.View;

import com.sl.cbclient.R;
import com.sl.cbclient.view.PullToRefreshListView1;

/**
 * Sets and later clears ordersList; the fragment may only read that field while it is set.
 */
public class BuyerShowSonDFrag$$ViewBinder implements g<BuyerShowSonDFrag> {

  @Override
  public void a(c finder, final BuyerShowSonDFrag target, Object source) {
    View view;
    view = (View) finder.a(source, R.id.orders, "field 'orderslist'");
    // Both lookups use the same id, R.id.orders.
    target.ordersList = (PullToRefreshListView1) finder.a(view, R.id.orders, "field 'orderslist'");
  }

  @Override
  public void a(BuyerShowSonDFrag target) {
    // After this, refreshLabel and response handling would dereference null.
    target.ordersList = null;
  }
}
