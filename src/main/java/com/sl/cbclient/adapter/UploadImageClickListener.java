/*
 * Turns a tap on a delete control into onPhotoDeleted with the id of the photo now at the stored
 * position, read from the adapter's list at click time. With no listener, the tap is ignored.
 */
package com.sl.cbclient.adapter;

import android.view.View;

class UploadImageClickListener implements View.OnClickListener {
    private final int position;
    final UploadImageAdapter adapter;

    UploadImageClickListener(UploadImageAdapter adapter, int position) {
        super();

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onPhotoDeleted(adapter.items.get(position).getId());
        }
    }
}
