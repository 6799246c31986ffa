package com.sl.cbclient.activity;

import a.c;
import a.g;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sl.cbclient.R;

public class BuyerShowActivity$$ViewBinder implements g {
    public void a(c finder, BuyerShowActivity target, Object source) {
        View view;
        view = (View) finder.a(source, R.id.index_text, "field 'indexText'");
        target.indexText = (TextView) finder.a(view, R.id.index_text, "field 'indexText'");
        view = (View) finder.a(source, R.id.index_image, "field 'indexImage'");
        target.indexImage = (ImageView) finder.a(view, R.id.index_image, "field 'indexImage'");
        view = (View) finder.a(source, R.id.task_text, "field 'taskText'");
        target.taskText = (TextView) finder.a(view, R.id.task_text, "field 'taskText'");
        view = (View) finder.a(source, R.id.index_layout, "field 'indexLayout'");
        target.indexLayout = view;
        view = (View) finder.a(source, R.id.task_layout, "field 'taskLayout'");
        target.taskLayout = view;
        view = (View) finder.a(source, R.id.task_image, "field 'taskImage'");
        target.taskImage = (ImageView) finder.a(view, R.id.task_image, "field 'taskImage'");
    }

    @Override
    public void a(c finder, Object target, Object source) {
        a(finder, (BuyerShowActivity) target, source);
    }

    public void a(BuyerShowActivity target) {
        target.indexText = null;
        target.indexImage = null;
        target.taskText = null;
        target.indexLayout = null;
        target.taskLayout = null;
        target.taskImage = null;
    }

    @Override
    public void a(Object target) {
        a((BuyerShowActivity) target);
    }
}
