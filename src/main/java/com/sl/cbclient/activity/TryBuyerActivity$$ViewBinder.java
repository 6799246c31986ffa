/*
 * ButterKnife view binder for TryBuyerActivity, which looks up the views of its two bottom tabs.
 * The tab layouts are stored as plain View; the icons and labels are cast to ImageView and
 * TextView. unbind nulls all six fields.
 */
package com.sl.cbclient.activity;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import android.view.View;

import com.sl.cbclient.R;

public class TryBuyerActivity$$ViewBinder implements ViewBinder {

	public void bindViews(Finder finder, TryBuyerActivity target, Object source) {
		// Each findRequiredView fails, naming its field, if the id is missing from the layout. The
		// layout views need no cast because their fields are typed View.
		View view = finder.findRequiredView(source, R.id.task_layout, "field \'taskLayout\'");
		target.taskLayout = view;
		view = finder.findRequiredView(source, R.id.index_image, "field \'indexImage\'");
		target.indexImage = finder.castView(view, R.id.index_image, "field \'indexImage\'");
		view = finder.findRequiredView(source, R.id.task_text, "field \'taskText\'");
		target.taskText = finder.castView(view, R.id.task_text, "field \'taskText\'");
		view = finder.findRequiredView(source, R.id.index_layout, "field \'indexLayout\'");
		target.indexLayout = view;
		view = finder.findRequiredView(source, R.id.task_image, "field \'taskImage\'");
		target.taskImage = finder.castView(view, R.id.task_image, "field \'taskImage\'");
		view = finder.findRequiredView(source, R.id.index_text, "field \'indexText\'");
		target.indexText = finder.castView(view, R.id.index_text, "field \'indexText\'");
	}

	@Override
	public void bind(Finder finder, Object target, Object source) {
		bindViews(finder, (TryBuyerActivity) target, source);
	}

	public void unbindViews(TryBuyerActivity target) {
		// Clears every field that bindViews set.
		target.taskLayout = null;
		target.indexImage = null;
		target.taskText = null;
		target.indexLayout = null;
		target.taskImage = null;
		target.indexText = null;
	}

	@Override
	public void unbind(Object target) {
		unbindViews((TryBuyerActivity) target);
	}
}
