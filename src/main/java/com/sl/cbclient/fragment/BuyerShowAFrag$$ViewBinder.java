/*
 * ButterKnife view binder for BuyerShowAFrag. bind looks up the pull-to-refresh grid and the back
 * image by id in the inflated view and assigns them to the fragment's fields. unbind sets both
 * fields back to null.
 */
package com.sl.cbclient.fragment;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import android.view.View;

import com.sl.cbclient.R;

public class BuyerShowAFrag$$ViewBinder implements ViewBinder {
    /**
     * findRequiredView fails with the quoted field description when the id is not in the layout,
     * so both views must exist in the fragment's layout.
     */
    public void bind(Finder finder, final BuyerShowAFrag target, Object source) {

        View view;
        //PullToRefreshGridView
        view = finder.findRequiredView(source, R.id.pullToRefresh_buyershow, "field 'pullToRefresh'");
        target.refreshGrid = finder.castView(view,
                R.id.pullToRefresh_buyershow, "field 'pullToRefresh'");

        //ImageView
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.backButton = finder.castView(view,
                R.id.back, "field 'back'");
    }

    @Override
    public void bind(Finder finder, Object target, Object source) {
        bind(finder, (BuyerShowAFrag) target, source);
    }

    public void unbind(BuyerShowAFrag target) {
        target.refreshGrid = null;
        target.backButton = null;
    }

    @Override
    public void unbind(Object target) {
        unbind((BuyerShowAFrag) target);
    }
}
