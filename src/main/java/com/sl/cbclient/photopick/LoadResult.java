package com.sl.cbclient.photopick;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Bundles a decoded bitmap, possibly null, with the path and view it was requested for.
 */
class LoadResult {
    Bitmap bitmap;
    String path;
    ImageView view;

    public LoadResult(ImageLoader imageloader, String s, Bitmap bitmap1, ImageView imageview) {
        loader = imageloader;
        bitmap = bitmap1;
        path = s;
        view = imageview;
    }

    final ImageLoader loader;
}
