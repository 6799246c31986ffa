package com.sl.cbclient.fragment;

import butterknife.ButterKnife.ViewBinder;
import butterknife.ButterKnife.Finder;

import android.view.View;

import com.sl.cbclient.R;
import com.sl.cbclient.view.PullToRefreshListView1;

public class BuyerShowSonAFrag$$ViewBinder implements ViewBinder<BuyerShowSonAFrag>
{
    @Override
    public void bind( final Finder finder, final BuyerShowSonAFrag frag, final Object binder )
    {
        // Binds orderList to the R.id.orders view; the text names the field in messages from the
        // finder.
        final View orderslist_ = finder.findRequiredView( binder, R.id.orders, "field 'orderslist'" );
        frag.orderList = finder.castView( orderslist_, R.id.orders, "field 'orderslist'" );
    }

    @Override
    public void unbind( BuyerShowSonAFrag frag )
    {
        // orderList is null after unbind, so nothing that calls into orderList should run after
        // this.
        frag.orderList = null;
    }

}
