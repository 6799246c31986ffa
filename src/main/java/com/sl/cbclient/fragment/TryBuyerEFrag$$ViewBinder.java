/*
 * Binds the view with id orders in the inflated layout to the fragment's ordersListView field,
 * failing when no such view exists, and sets that field back to null on unbind.
 */
package com.sl.cbclient.fragment;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import android.view.View;

import com.sl.cbclient.R;

public class TryBuyerEFrag$$ViewBinder implements ViewBinder<TryBuyerEFrag> {
    @Override
    public void bind(Finder finder, final TryBuyerEFrag target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.orders, "field 'orderslist'");
        target.ordersListView = finder.castView(view, R.id.orders, "field 'orderslist'");
    }

    @Override
    public void unbind(TryBuyerEFrag target) {
        target.ordersListView = null;
    }
}
