/*
 * When ButterKnife.bind runs, this binder finds the view with id R.id.orders, casts it and stores
 * it in orderList. findRequiredView fails with the field description if the layout lacks that id,
 * and unbind sets orderList back to null.
 */
package com.sl.cbclient.fragment;

import butterknife.ButterKnife.ViewBinder;
import butterknife.ButterKnife.Finder;

import android.view.View;

import com.sl.cbclient.R;

public class BuyerShowSonAFrag$$ViewBinder implements ViewBinder<BuyerShowSonAFrag>
{
    @Override
    public void bind( final Finder finder, final BuyerShowSonAFrag target, final Object source )
    {
        final View view = finder.findRequiredView( source, R.id.orders, "field 'orderslist'" );
        target.orderList = finder.castView( view, R.id.orders, "field 'orderslist'" );
    }

    @Override
    public void unbind( BuyerShowSonAFrag target )
    {
        target.orderList = null;
    }

}
