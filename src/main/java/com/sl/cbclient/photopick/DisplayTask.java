package com.sl.cbclient.photopick;

class DisplayTask implements Runnable {

    public DisplayTask(ImageLoader imageloader, LoadResult loadresult1) {
        loader = imageloader;
        result = loadresult1;
    }

    @Override
    public void run() {
        // Skips the result if the view was rebound to another path while decoding.
        if (result.view.getTag().equals(result.path))
            result.view.setImageBitmap(result.bitmap);
    }

    final ImageLoader loader;
    private LoadResult result;
}
