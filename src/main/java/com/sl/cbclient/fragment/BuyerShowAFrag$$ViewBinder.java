package com.sl.cbclient.fragment;

import a.c;
import a.g;

import android.view.View;
import android.widget.ImageView;

import com.sl.cbclient.R;
import com.sl.cbclient.view.PullToRefreshGridView;

public class BuyerShowAFrag$$ViewBinder implements g {
    public void a(c finder, final com.sl.cbclient.fragment.BuyerShowAFrag target, Object source) {

        View view;
        //PullToRefreshGridView
        view = (View) finder.a(source, R.id.pullToRefresh_buyershow, "field 'pullToRefresh'");
        target.refreshGrid = (PullToRefreshGridView)finder.a(view,
                R.id.pullToRefresh_buyershow, "field 'pullToRefresh'");

        //ImageView
        view = (View) finder.a(source, R.id.back, "field 'back'");
        target.backButton = (ImageView)finder.a(view,
                R.id.back, "field 'back'");
    }

    @Override
    public void a(c finder, Object target, Object source) {
        a(finder, (com.sl.cbclient.fragment.BuyerShowAFrag) target, source);
    }

    public void a(com.sl.cbclient.fragment.BuyerShowAFrag target) {
        target.refreshGrid = null;
        target.backButton = null;
    }

    @Override
    public void a(Object target) {
        a((com.sl.cbclient.fragment.BuyerShowAFrag) target);
    }
}
