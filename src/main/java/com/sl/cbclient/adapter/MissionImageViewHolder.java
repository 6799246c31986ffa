/*
 * Holds the image and label views of one mission image row, stored as the row's tag.
 */
package com.sl.cbclient.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MissionImageViewHolder {

    final MissionImageAdapter adapter;

    ImageView image;
    TextView imageName;

    MissionImageViewHolder(MissionImageAdapter adapter) {
        this.adapter = adapter;
    }
}
