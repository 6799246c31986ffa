package com.sl.cbclient.photopick;

import android.view.View;

/**
 * A single instance is shared by every check box in the photo grid, so it passes the clicked view
 * to the activity to identify the row.
 */
class PhotoCheckClickListener implements View.OnClickListener {

    PhotoCheckClickListener(PhotoCursorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.clickPhotoCheck(view);
    }

    final PhotoCursorAdapter adapter;
}
