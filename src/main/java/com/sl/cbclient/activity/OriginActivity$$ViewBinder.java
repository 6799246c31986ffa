/*
 * Wires OriginActivity's logoImage field to the required view with id logo_image when bound, and
 * sets it back to null when unbound; the untyped bind and unbind entries cast the target and
 * delegate.
 */
package com.sl.cbclient.activity;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import android.view.View;

import com.sl.cbclient.R;

public class OriginActivity$$ViewBinder implements ViewBinder {
	public void bindViews(Finder finder, OriginActivity target,Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.logo_image, "field 'logo_image'");
		target.logoImage = finder.castView(view, R.id.logo_image,
				"field 'logo_image'");
	}

	@Override
	public void bind(Finder finder,Object target, Object source) {
		bindViews(finder, (OriginActivity) target, source);
	}

	public void unbindViews(OriginActivity target) {
		target.logoImage = null;
	}

	@Override
	public void unbind(Object target) {
		unbindViews((OriginActivity) target);
	}
}
