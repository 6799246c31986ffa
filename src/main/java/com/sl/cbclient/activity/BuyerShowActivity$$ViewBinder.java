package com.sl.cbclient.activity;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sl.cbclient.R;

public class BuyerShowActivity$$ViewBinder implements ViewBinder {
    public void bind(Finder finder, BuyerShowActivity target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.index_text, "field 'indexText'");
        target.indexText = (TextView) finder.castView(view, R.id.index_text, "field 'indexText'");
        view = (View) finder.findRequiredView(source, R.id.index_image, "field 'indexImage'");
        target.indexImage = (ImageView) finder.castView(view, R.id.index_image, "field 'indexImage'");
        view = (View) finder.findRequiredView(source, R.id.task_text, "field 'taskText'");
        target.taskText = (TextView) finder.castView(view, R.id.task_text, "field 'taskText'");
        view = (View) finder.findRequiredView(source, R.id.index_layout, "field 'indexLayout'");
        target.indexLayout = view;
        view = (View) finder.findRequiredView(source, R.id.task_layout, "field 'taskLayout'");
        target.taskLayout = view;
        view = (View) finder.findRequiredView(source, R.id.task_image, "field 'taskImage'");
        target.taskImage = (ImageView) finder.castView(view, R.id.task_image, "field 'taskImage'");
    }

    @Override
    public void bind(Finder finder, Object target, Object source) {
        bind(finder, (BuyerShowActivity) target, source);
    }

    public void unbind(BuyerShowActivity target) {
        target.indexText = null;
        target.indexImage = null;
        target.taskText = null;
        target.indexLayout = null;
        target.taskLayout = null;
        target.taskImage = null;
    }

    @Override
    public void unbind(Object target) {
        unbind((BuyerShowActivity) target);
    }
}
