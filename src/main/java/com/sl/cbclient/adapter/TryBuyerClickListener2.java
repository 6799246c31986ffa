/*
 * On a row click, looks up the entity at the stored position in the adapter's list as it is at
 * click time, and passes it to the adapter's listener. With no listener, the click is ignored.
 */
package com.sl.cbclient.adapter;

import android.view.View;

import com.sl.cbclient.entity.TryBuyerEntity;

class TryBuyerClickListener2 implements View.OnClickListener {
    final TryBuyerAdapter2 adapter;
    private final int position;

    TryBuyerClickListener2(TryBuyerAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onTryBuyerSelected((TryBuyerEntity) adapter.entities.get(position));
        }
    }
}
