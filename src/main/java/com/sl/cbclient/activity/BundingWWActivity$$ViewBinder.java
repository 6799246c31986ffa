package com.sl.cbclient.activity;

import a.c;
import a.g;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sl.cbclient.R;

public class BundingWWActivity$$ViewBinder implements g {
    public void a(c finder, BundingWWActivity target, Object source) {
        View view;
        view = (View) finder.a(source, R.id.back, "field 'back'");
        target.backButton = (ImageView) finder.a(view, R.id.back, "field 'back'");
        view = (View) finder.a(source, R.id.spinner_ww, "field 'spinner_ww'");
        target.wwSpinner = (Spinner) finder.a(view, R.id.spinner_ww, "field 'spinner_ww'");
        view = (View) finder.a(source, R.id.submit, "field 'submit'");
        target.submitButton = (TextView) finder.a(view, R.id.submit, "field 'submit'");
        view = (View) finder.a(source, R.id.spinner_qq, "field 'spinner_qq'");
        target.qqSpinner = (Spinner) finder.a(view, R.id.spinner_qq, "field 'spinner_qq'");
    }

    @Override
    public void a(c finder, Object target, Object source) {
        a(finder, (BundingWWActivity) target, source);
    }

    public void a(BundingWWActivity target) {
        target.backButton = null;
        target.wwSpinner = null;
        target.submitButton = null;
        target.qqSpinner = null;
    }

    @Override
    public void a(Object target) {
        a((BundingWWActivity) target);
    }
}
