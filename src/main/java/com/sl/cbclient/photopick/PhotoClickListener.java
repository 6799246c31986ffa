package com.sl.cbclient.photopick;

import android.view.View;

class PhotoClickListener implements View.OnClickListener {

    PhotoClickListener(PhotoCursorAdapter photocursoradapter, String s) {
        adapter = photocursoradapter;
        path = s;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.clickPhoto(path);
    }

    final PhotoCursorAdapter adapter;
    private final String path;
}
