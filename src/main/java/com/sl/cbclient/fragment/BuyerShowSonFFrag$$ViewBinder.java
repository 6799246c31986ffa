/*
 * Binds the view with id orders in the given source to BuyerShowSonFFrag's orderList field, and
 * clears that field again on unbind. ButterKnife's required lookup fails if the layout lacks that
 * view.
 */
package com.sl.cbclient.fragment;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import android.view.View;

import com.sl.cbclient.R;

public class BuyerShowSonFFrag$$ViewBinder implements ViewBinder<BuyerShowSonFFrag> {
	
	@Override
	public void bind(Finder finder, BuyerShowSonFFrag target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.orders, "field 'orderslist'");
		target.orderList = finder.castView(view, R.id.orders, "field 'orderslist'");
	}

	@Override
	public void unbind(BuyerShowSonFFrag target) {
		target.orderList = null;
	}
	
}
