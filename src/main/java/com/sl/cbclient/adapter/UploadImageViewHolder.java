/*
 * Caches the image and delete views of one upload row; the adapter stores it in the row's tag.
 */
package com.sl.cbclient.adapter;

import android.widget.TextView;

import com.sl.cbclient.view.RoundImageView;

class UploadImageViewHolder {

    final UploadImageAdapter adapter;

    UploadImageViewHolder(UploadImageAdapter adapter) {
        this.adapter = adapter;
    }

    RoundImageView image;
    TextView deleteButton;
}
