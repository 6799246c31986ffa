/*
 * Connects TryBuyerDetailActivity's package-private view fields to its inflated layout: bind looks
 * up each id in source and assigns the cast view, and unbind clears the same three fields.
 */
package com.sl.cbclient.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sl.cbclient.R;

public class TryBuyerDetailActivity$$ViewBinder
    implements ButterKnife.ViewBinder<TryBuyerDetailActivity>
{

    @Override
    public void bind(ButterKnife.Finder finder, TryBuyerDetailActivity target, Object source)
    {
        // findRequiredView fails with an error naming the given field description when the id is
        // absent, so a layout missing back, all or submit stops binding.
        View view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.backButton = finder.castView(view, R.id.back, "field 'back'");
        view = finder.findRequiredView(source, R.id.all, "field 'all'");
        target.pageLayout = finder.castView(view, R.id.all, "field 'all'");
        view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
        target.submitButton = finder.castView(view, R.id.submit, "field 'submit'");
    }

    @Override
    public void unbind(TryBuyerDetailActivity target)
    {
        target.backButton = null;
        target.pageLayout = null;
        target.submitButton = null;
    }
}
