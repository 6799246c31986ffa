/*
 * Click handler for the camera tile; each click asks the adapter's activity to open the camera.
 */
package com.sl.cbclient.photopick;

import android.view.View;

class CameraClickListener implements View.OnClickListener {

    CameraClickListener(CameraCursorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.openCamera();
    }

    final CameraCursorAdapter adapter;
}
