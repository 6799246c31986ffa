/*
 * Binds and unbinds the `ordersList` field of a `TryBuyerFFrag` against an inflated view, in the
 * ButterKnife `ViewBinder` form that `ButterKnife.bind(this, v)` uses.
 */
package com.sl.cbclient.fragment;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import android.view.View;

import com.sl.cbclient.R;

public class TryBuyerFFrag$$ViewBinder implements ViewBinder {

	@Override
	public void bind(Finder finder, Object target, Object source) {
		// Casts the untyped target to the fragment and delegates, so any other target type fails
		// here with a `ClassCastException`.
		bindFields(finder, (TryBuyerFFrag) target, source);
	}

	@SuppressWarnings("all")
	public void bindFields(Finder finder, TryBuyerFFrag target,
			Object source) {
		View view;
		// `findRequiredView` fails with this description in its message if the layout has no view
		// with id `orders`.
		view = finder.findRequiredView(source, R.id.orders, "field 'orderslist'");
		target.ordersList = finder.castView(view, R.id.orders, "field 'orderslist'");
	}

	@Override
	public void unbind(Object target) {
		// Clears the field so the fragment holds no reference to the old view hierarchy.
		unbindFields((TryBuyerFFrag) target);
	}

	@SuppressWarnings("all")
	public void unbindFields(TryBuyerFFrag target) {
		target.ordersList = null;
	}
}
