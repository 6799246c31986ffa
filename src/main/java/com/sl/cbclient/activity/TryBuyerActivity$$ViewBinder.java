package com.sl.cbclient.activity;

import a.c;
import a.g;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sl.cbclient.R;

public class TryBuyerActivity$$ViewBinder implements g {

	public void bindViews(c finder, TryBuyerActivity target, Object source) {
		View view = (View) finder.a(source, R.id.task_layout, "field \'taskLayout\'");
		target.taskLayout = view;
		view = (View) finder.a(source, R.id.index_image, "field \'indexImage\'");
		target.indexImage = ((ImageView) finder.a(view, R.id.index_image, "field \'indexImage\'"));
		view = (View) finder.a(source, R.id.task_text, "field \'taskText\'");
		target.taskText = ((TextView) finder.a(view, R.id.task_text, "field \'taskText\'"));
		view = (View) finder.a(source, R.id.index_layout, "field \'indexLayout\'");
		target.indexLayout = view;
		view = (View) finder.a(source, R.id.task_image, "field \'taskImage\'");
		target.taskImage = ((ImageView) finder.a(view, R.id.task_image, "field \'taskImage\'"));
		view = (View) finder.a(source, R.id.index_text, "field \'indexText\'");
		target.indexText = ((TextView) finder.a(view, R.id.index_text, "field \'indexText\'"));
	}

	@Override
	public void a(c finder, Object target, Object source) {
		bindViews(finder, (TryBuyerActivity) target, source);
	}

	public void unbindViews(TryBuyerActivity target) {
		target.taskLayout = null;
		target.indexImage = null;
		target.taskText = null;
		target.indexLayout = null;
		target.taskImage = null;
		target.indexText = null;
	}

	@Override
	public void a(Object target) {
		unbindViews((TryBuyerActivity) target);
	}
}
