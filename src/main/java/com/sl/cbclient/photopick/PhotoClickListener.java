package com.sl.cbclient.photopick;

import android.view.View;

class PhotoClickListener implements View.OnClickListener {

    PhotoClickListener(PhotoCursorAdapter adapter, String path) {
        this.adapter = adapter;
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.clickPhoto(path);
    }

    final PhotoCursorAdapter adapter;
    private final String path;
}
