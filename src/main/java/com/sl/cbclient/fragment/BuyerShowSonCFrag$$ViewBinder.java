package com.sl.cbclient.fragment;

import viewinject.ViewBinder;
import viewinject.ViewFinder;

import android.view.View;

import com.sl.cbclient.R;
import com.sl.cbclient.view.PullToRefreshListView1;

public class BuyerShowSonCFrag$$ViewBinder implements ViewBinder<BuyerShowSonCFrag>
{
    @Override
    public void bindView( final ViewFinder finder, final BuyerShowSonCFrag frag, final Object binder )
    {
        // Binds orderList to the R.id.orders view; the text names the field in messages from the
        // finder.
        final View orderslist_ = finder.findRequiredView( binder, R.id.orders, "field 'orderslist'" );
        frag.orderList = finder.castView( orderslist_, R.id.orders, "field 'orderslist'" );
    }

    @Override
    public void unbindView( BuyerShowSonCFrag frag )
    {
        // orderList is null after unbind, so nothing that calls into orderList should run after
        // this.
        frag.orderList = null;
    }
}
