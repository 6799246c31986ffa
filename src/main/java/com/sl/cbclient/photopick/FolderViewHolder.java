package com.sl.cbclient.photopick;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one folder row's child views so getView avoids repeated lookups.
 */
class FolderViewHolder {
    TextView count;
    ImageView icon;
    TextView name;
    View check;
}
