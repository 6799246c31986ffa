/*
 * Callback that receives the TryBuyerEntity of a clicked offer row.
 */
package com.sl.cbclient.adapter;

import com.sl.cbclient.entity.TryBuyerEntity;

public interface TryBuyerListener2 {
    void onTryBuyerSelected(TryBuyerEntity entity);
}
