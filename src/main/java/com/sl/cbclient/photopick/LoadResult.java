package com.sl.cbclient.photopick;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Carries a decode result from the worker to the main thread: the bitmap (possibly null), the path
 * to compare with the view's tag, and the target view.
 */
class LoadResult {
    Bitmap bitmap;
    String path;
    ImageView view;

    public LoadResult(ImageLoader loader, String path, Bitmap bitmap, ImageView view) {
        this.loader = loader;
        this.bitmap = bitmap;
        this.path = path;
        this.view = view;
    }

    final ImageLoader loader;
}
