package com.sl.cbclient.photopick;

import android.widget.CheckBox;
import android.widget.ImageView;

/**
 * Caches one grid cell's check box, thumbnail and selection overlay for reuse.
 */
class PhotoViewHolder {
    CheckBox check;
    ImageView icon;
    ImageView iconForeground;
}
