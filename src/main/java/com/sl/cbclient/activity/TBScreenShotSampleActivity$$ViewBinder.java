/*
 * ButterKnife view binder for TBScreenShotSampleActivity. bind looks up the sample image and the
 * back button in the source and stores them in the activity's fields; unbind clears both.
 */
package com.sl.cbclient.activity;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.sl.cbclient.R;

public class TBScreenShotSampleActivity$$ViewBinder implements ViewBinder {

	public void bindViews(Finder finder, TBScreenShotSampleActivity target, Object source) {
		// findRequiredView fails, using the field string in its message, if either id is missing.
		// castView then converts the view to ImageView.
		target.shotImage = finder.castView(
				finder.findRequiredView(source, R.id.tb_sample_shot, "field \'tb_sample_shot\'"), R.id.tb_sample_shot,
				"field \'tb_sample_shot\'");
		target.backButton = finder.castView(finder.findRequiredView(source, R.id.back, "field \'back\'"), R.id.back,
				"field \'back\'");
	}

	@Override
	public void bind(Finder finder, Object target, Object source) {
		bindViews(finder, (TBScreenShotSampleActivity) target, source);
	}

	public void unbindViews(TBScreenShotSampleActivity target) {
		target.shotImage = null;
		target.backButton = null;
	}

	@Override
	public void unbind(Object target) {
		unbindViews((TBScreenShotSampleActivity) target);
	}
}
