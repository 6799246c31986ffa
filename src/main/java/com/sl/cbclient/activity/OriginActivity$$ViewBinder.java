package com.sl.cbclient.activity;

import a.c;
import a.g;

import android.view.View;
import android.widget.ImageView;

import com.sl.cbclient.R;

/**
 * Binds logo_image to logoImage. The two a methods cast their arguments and forward to bindViews
 * and unbindViews.
 */
public class OriginActivity$$ViewBinder implements g {
	public void bindViews(c finder, OriginActivity target,Object source) {
		View view;
		view = (View) finder.a(source, R.id.logo_image, "field 'logo_image'");
		target.logoImage = (ImageView) finder.a(view, R.id.logo_image,
				"field 'logo_image'");
	}

	@Override
	public void a(c finder,Object target, Object source) {
		bindViews(finder, (OriginActivity) target, source);
	}

	public void unbindViews(OriginActivity target) {
		// Drops the view reference so the activity no longer holds it after unbinding.
		target.logoImage = null;
	}

	@Override
	public void a(Object target) {
		unbindViews((OriginActivity) target);
	}
}
