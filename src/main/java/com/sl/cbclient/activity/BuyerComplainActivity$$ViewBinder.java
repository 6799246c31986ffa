package com.sl.cbclient.activity;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sl.cbclient.R;

public class BuyerComplainActivity$$ViewBinder implements ViewBinder {
    public void bind(Finder finder, BuyerComplainActivity target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.submit, "field 'submit'");
        target.submitButton = (TextView) finder.castView(view, R.id.submit, "field 'submit'");
        view = (View) finder.findRequiredView(source, R.id.message, "field 'message'");
        target.messageInput = (EditText) finder.castView(view, R.id.message, "field 'message'");
        view = (View) finder.findRequiredView(source, R.id.back, "field 'back'");
        target.backButton = (ImageView) finder.castView(view, R.id.back, "field 'back'");
    }

    @Override
    public void bind(Finder finder, Object target, Object source) {
        bind(finder, (BuyerComplainActivity) target, source);
    }

    public void unbind(BuyerComplainActivity target) {
        target.submitButton = null;
        target.messageInput = null;
        target.backButton = null;
    }

    @Override
    public void unbind(Object target) {
        unbind((BuyerComplainActivity) target);
    }
}
