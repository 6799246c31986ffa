/*
 * Forwards a click on a buyer-show row to the adapter's listener with the entity captured at
 * construction. The listener is read at click time, so one set later still receives clicks, and a
 * null listener makes the click do nothing.
 */
package com.sl.cbclient.adapter;

import android.view.View;

import com.sl.cbclient.entity.BuyerShowEntity;

class BuyerShowClickListener2 implements View.OnClickListener {
    final BuyerShowAdapter adapter;
    private final BuyerShowEntity entity;

    BuyerShowClickListener2(BuyerShowAdapter adapter, BuyerShowEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onBuyerShowSelected(entity);
        }
    }
}
