/*
 * Reports a click on a mission image to the adapter's listener, with the row position fixed at
 * bind time and the clicked view cast to ImageView. With no listener set, the click is ignored.
 */
package com.sl.cbclient.adapter;

import android.view.View;
import android.widget.ImageView;

class MissionImageClickListener implements View.OnClickListener {
    final MissionImageAdapter adapter;
    private final int position;

    MissionImageClickListener(MissionImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onImageClick(position, (ImageView) v);
        }
    }
}
