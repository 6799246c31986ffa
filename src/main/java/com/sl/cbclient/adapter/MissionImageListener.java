/*
 * Receives image-slot clicks, with position and view, from MissionImageClickListener.
 */
package com.sl.cbclient.adapter;

import android.widget.ImageView;

public interface MissionImageListener {
    void onImageClick(int position, ImageView v);

    void clearImages();
}
