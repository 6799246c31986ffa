package com.sl.cbclient.activity;

import a.c;
import a.g;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sl.cbclient.R;

public class BuyerComplainActivity$$ViewBinder implements g {
    public void a(c finder, BuyerComplainActivity target, Object source) {
        View view;
        view = (View) finder.a(source, R.id.submit, "field 'submit'");
        target.submitButton = (TextView) finder.a(view, R.id.submit, "field 'submit'");
        view = (View) finder.a(source, R.id.message, "field 'message'");
        target.messageInput = (EditText) finder.a(view, R.id.message, "field 'message'");
        view = (View) finder.a(source, R.id.back, "field 'back'");
        target.backButton = (ImageView) finder.a(view, R.id.back, "field 'back'");
    }

    @Override
    public void a(c finder, Object target, Object source) {
        a(finder, (BuyerComplainActivity) target, source);
    }

    public void a(BuyerComplainActivity target) {
        target.submitButton = null;
        target.messageInput = null;
        target.backButton = null;
    }

    @Override
    public void a(Object target) {
        a((BuyerComplainActivity) target);
    }
}
