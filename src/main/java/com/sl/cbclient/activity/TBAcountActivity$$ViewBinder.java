package com.sl.cbclient.activity;

import a.c;
import a.g;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.sl.cbclient.R;

public class TBAcountActivity$$ViewBinder implements g {

	public void bindViews(c finder, TBAcountActivity target, Object source) {
		target.gridView = (GridView) finder.a((View) finder.a(source, R.id.tb_account, "field \'tb_account\'"),
				R.id.tb_account, "field \'tb_account\'");
		target.backButton = (ImageView) finder.a(
				(View) finder.a(source, R.id.tb_account_back, "field \'tb_account_back\'"), R.id.tb_account_back,
				"field \'tb_account_back\'");
	}

	@Override
	public void a(c finder, Object target, Object source) {
		bindViews(finder, (TBAcountActivity) target, source);
	}

	public void unbindViews(TBAcountActivity target) {
		target.gridView = null;
		target.backButton = null;
	}

	@Override
	public void a(Object target) {
		unbindViews((TBAcountActivity) target);
	}
}
