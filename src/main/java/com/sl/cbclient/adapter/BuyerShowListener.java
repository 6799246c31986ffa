/*
 * Callback through which a buyer-show click hands its entity to the screen that set it.
 */
package com.sl.cbclient.adapter;

import com.sl.cbclient.entity.BuyerShowEntity;

public interface BuyerShowListener {
    void onBuyerShowSelected(BuyerShowEntity entity);
}
