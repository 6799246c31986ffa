package com.sl.cbclient.photopick;

/**
 * Main-thread step that shows a decoded bitmap only when the view's tag still equals the result's
 * path, so a view rebound to another image keeps that image.
 */
class DisplayTask implements Runnable {

    public DisplayTask(ImageLoader loader, LoadResult result) {
        this.loader = loader;
        this.result = result;
    }

    @Override
    public void run() {
        if (result.view.getTag().equals(result.path))
            result.view.setImageBitmap(result.bitmap);
    }

    final ImageLoader loader;
    private LoadResult result;
}
