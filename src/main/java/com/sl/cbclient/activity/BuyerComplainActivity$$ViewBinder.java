/*
 * Looks up the submit button, the message input and the back button of BuyerComplainActivity by
 * resource id and assigns them to its fields, and unbind sets those three fields to null. The
 * overloads taking an Object target cast it to BuyerComplainActivity and delegate to the typed
 * versions.
 */
package com.sl.cbclient.activity;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import android.view.View;

import com.sl.cbclient.R;

public class BuyerComplainActivity$$ViewBinder implements ViewBinder {
    public void bind(Finder finder, BuyerComplainActivity target, Object source) {
        View view;
        // Each pair fetches a required view and casts it to the field's type; the quoted text
        // names the field in the finder's error message.
        view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
        target.submitButton = finder.castView(view, R.id.submit, "field 'submit'");
        view = finder.findRequiredView(source, R.id.message, "field 'message'");
        target.messageInput = finder.castView(view, R.id.message, "field 'message'");
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.backButton = finder.castView(view, R.id.back, "field 'back'");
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
