/*
 * ButterKnife view binder for TBAcountActivity. bind looks up the account grid and the back button
 * in the source and stores them in the activity's package-visible fields; unbind clears them.
 */
package com.sl.cbclient.activity;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.sl.cbclient.R;

public class TBAcountActivity$$ViewBinder implements ViewBinder {

	public void bindViews(Finder finder, TBAcountActivity target, Object source) {
		// findRequiredView fails, naming the field string, when the id is missing from the layout.
		// castView then converts the view to the field's type.
		target.gridView = finder.castView(finder.findRequiredView(source, R.id.tb_account, "field \'tb_account\'"),
				R.id.tb_account, "field \'tb_account\'");
		target.backButton = finder.castView(
				finder.findRequiredView(source, R.id.tb_account_back, "field \'tb_account_back\'"), R.id.tb_account_back,
				"field \'tb_account_back\'");
	}

	@Override
	public void bind(Finder finder, Object target, Object source) {
		bindViews(finder, (TBAcountActivity) target, source);
	}

	public void unbindViews(TBAcountActivity target) {
		// Nulling the fields releases the views when the activity is unbound.
		target.gridView = null;
		target.backButton = null;
	}

	@Override
	public void unbind(Object target) {
		unbindViews((TBAcountActivity) target);
	}
}
