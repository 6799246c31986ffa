package com.sl.cbclient.activity;

import a.c;
import a.g;

import android.view.View;
import android.widget.ImageView;

import com.sl.cbclient.R;

public class TBScreenShotSampleActivity$$ViewBinder implements g {

	public void bindViews(c finder, TBScreenShotSampleActivity target, Object source) {
		target.shotImage = (ImageView) finder.a(
				(View) finder.a(source, R.id.tb_sample_shot, "field \'tb_sample_shot\'"), R.id.tb_sample_shot,
				"field \'tb_sample_shot\'");
		target.backButton = (ImageView) finder.a((View) finder.a(source, R.id.back, "field \'back\'"), R.id.back,
				"field \'back\'");
	}

	@Override
	public void a(c finder, Object target, Object source) {
		bindViews(finder, (TBScreenShotSampleActivity) target, source);
	}

	public void unbindViews(TBScreenShotSampleActivity target) {
		target.shotImage = null;
		target.backButton = null;
	}

	@Override
	public void a(Object target) {
		unbindViews((TBScreenShotSampleActivity) target);
	}
}
