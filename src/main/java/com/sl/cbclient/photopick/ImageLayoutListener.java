package com.sl.cbclient.photopick;

import android.util.Log;
import android.view.ViewTreeObserver;

/**
 * Defers loading a pager image until layout has given the ImageView its measured size. It then
 * loads the image at that size and unregisters itself, so the load runs on the first layout pass
 * only.
 */
class ImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ImagePagerFragment fragment;
    private final String path;

    ImageLayoutListener(ImagePagerFragment fragment, String path) {
        this.fragment = fragment;
        this.path = path;
    }

    @Override
    public void onGlobalLayout() {
        ImageLoader.getInstance().display(path, fragment.image, fragment.image.getMeasuredWidth(), fragment.image.getMeasuredHeight());
        Log.d("unlock", (new StringBuilder(String.valueOf(fragment.image.getMeasuredWidth()))).append("--").append(fragment.image.getMeasuredHeight()).toString());
        fragment.image.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
