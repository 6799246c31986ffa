package com.sl.cbclient.fragment;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import android.view.View;
import android.widget.ImageView;

import com.sl.cbclient.R;
import com.sl.cbclient.view.PullToRefreshGridView;

public class BuyerShowAFrag$$ViewBinder implements ViewBinder {
    public void bind(Finder finder, final com.sl.cbclient.fragment.BuyerShowAFrag target, Object source) {

        View view;
        //PullToRefreshGridView
        view = (View) finder.findRequiredView(source, R.id.pullToRefresh_buyershow, "field 'pullToRefresh'");
        target.refreshGrid = (PullToRefreshGridView)finder.castView(view,
                R.id.pullToRefresh_buyershow, "field 'pullToRefresh'");

        //ImageView
        view = (View) finder.findRequiredView(source, R.id.back, "field 'back'");
        target.backButton = (ImageView)finder.castView(view,
                R.id.back, "field 'back'");
    }

    @Override
    public void bind(Finder finder, Object target, Object source) {
        bind(finder, (com.sl.cbclient.fragment.BuyerShowAFrag) target, source);
    }

    public void unbind(com.sl.cbclient.fragment.BuyerShowAFrag target) {
        target.refreshGrid = null;
        target.backButton = null;
    }

    @Override
    public void unbind(Object target) {
        unbind((com.sl.cbclient.fragment.BuyerShowAFrag) target);
    }
}
