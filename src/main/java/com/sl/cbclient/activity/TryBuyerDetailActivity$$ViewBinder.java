package com.sl.cbclient.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sl.cbclient.R;
import com.sl.cbclient.view.McoySnapPageLayout;

public class TryBuyerDetailActivity$$ViewBinder
    implements ButterKnife.ViewBinder<TryBuyerDetailActivity>
{

    @Override
    public void bind(ButterKnife.Finder viewfinder, TryBuyerDetailActivity trybuyerdetailactivity, Object obj)
    {
        View view = (View)viewfinder.findRequiredView(obj, R.id.back, "field 'back'");
        trybuyerdetailactivity.backButton = (ImageView)viewfinder.castView(view, R.id.back, "field 'back'");
        view = (View)viewfinder.findRequiredView(obj, R.id.all, "field 'all'");
        trybuyerdetailactivity.pageLayout = (McoySnapPageLayout)viewfinder.castView(view, R.id.all, "field 'all'");
        view = (View)viewfinder.findRequiredView(obj, R.id.submit, "field 'submit'");
        trybuyerdetailactivity.submitButton = (TextView)viewfinder.castView(view, R.id.submit, "field 'submit'");
    }

    @Override
    public void unbind(TryBuyerDetailActivity trybuyerdetailactivity)
    {
        trybuyerdetailactivity.backButton = null;
        trybuyerdetailactivity.pageLayout = null;
        trybuyerdetailactivity.submitButton = null;
    }
}
