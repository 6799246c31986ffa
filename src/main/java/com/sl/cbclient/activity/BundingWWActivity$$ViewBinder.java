/*
 * Looks up the four views that BundingWWActivity uses by resource id and stores them in its
 * fields, and unbind sets the same four fields back to null. The overloads that take an Object
 * target satisfy the ViewBinder interface by casting to BundingWWActivity and delegating to the
 * typed versions, so a target of any other class fails with a ClassCastException.
 */
package com.sl.cbclient.activity;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import android.view.View;

import com.sl.cbclient.R;

public class BundingWWActivity$$ViewBinder implements ViewBinder {
    public void bind(Finder finder, BundingWWActivity target, Object source) {
        View view;
        // Each findRequiredView and castView pair fetches one view and casts it to the field's
        // declared type; the quoted text names the field in the finder's error message when the
        // view is missing.
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.backButton = finder.castView(view, R.id.back, "field 'back'");
        view = finder.findRequiredView(source, R.id.spinner_ww, "field 'spinner_ww'");
        target.wwSpinner = finder.castView(view, R.id.spinner_ww, "field 'spinner_ww'");
        view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
        target.submitButton = finder.castView(view, R.id.submit, "field 'submit'");
        view = finder.findRequiredView(source, R.id.spinner_qq, "field 'spinner_qq'");
        target.qqSpinner = finder.castView(view, R.id.spinner_qq, "field 'spinner_qq'");
    }

    @Override
    public void bind(Finder finder, Object target, Object source) {
        bind(finder, (BundingWWActivity) target, source);
    }

    public void unbind(BundingWWActivity target) {
        target.backButton = null;
        target.wwSpinner = null;
        target.submitButton = null;
        target.qqSpinner = null;
    }

    @Override
    public void unbind(Object target) {
        unbind((BundingWWActivity) target);
    }
}
