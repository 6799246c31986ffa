package com.sl.cbclient.fragment;

import a.c;
import a.g;

import android.view.View;

import com.sl.cbclient.R;

/**
 * Binds the view with id orders into TryBuyerFFrag.ordersList, and clears it again on unbind.
 */
public class TryBuyerFFrag$$ViewBinder implements g {

	@Override
	public void a(c finder, Object target, Object source) {
		bindFields(finder, (TryBuyerFFrag) target, source);
	}

	@SuppressWarnings("all")
	public void bindFields(c finder, TryBuyerFFrag target,
			Object source) {
		View view;
		view = finder.a(source, R.id.orders, "field 'orderslist'");
		target.ordersList = finder.a(view, R.id.orders, "field 'orderslist'");
	}

	@Override
	public void a(Object target) {
		unbindFields((TryBuyerFFrag) target);
	}

	@SuppressWarnings("all")
	public void unbindFields(TryBuyerFFrag target) {
		// Dropping the reference stops the fragment holding the old view.
		target.ordersList = null;
	}
}
