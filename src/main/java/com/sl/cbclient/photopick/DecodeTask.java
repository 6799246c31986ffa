/*
 * Runs on the loader's worker pool. It decodes one image file scaled for a target view size,
 * stores the bitmap in the shared cache, then hands the result to the main thread for display.
 */
package com.sl.cbclient.photopick;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

class DecodeTask implements Runnable {

    public DecodeTask(ImageLoader loader, int reqWidth, int reqHeight, ImageView view, String path) {
        this.loader = loader;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.view = view;
        this.path = path;
    }

    @Override
    public void run() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image dimensions without allocating pixels, so the sample
        // size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int imgw = options.outWidth;
        int imgh = options.outHeight;
        options.inJustDecodeBounds = false;
        options.inSampleSize = loader.calculateSampleSize(imgw, imgh, reqWidth, reqHeight);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) {
            BitmapMemoryCache.getInstance().putBitmap(loader.buildCacheKey(path, reqWidth, reqHeight), bitmap);
        }
        // This is posted even when decoding failed; the view then gets a null bitmap if its tag
        // still matches.
        loader.mainHandler.post(new DisplayTask(loader, new LoadResult(loader, path, bitmap, view)));
    }

    final ImageLoader loader;
    private int reqHeight;
    private int reqWidth;
    private String path;
    private ImageView view;
}
