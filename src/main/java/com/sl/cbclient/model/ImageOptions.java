/*
 * Holds one shared `ImageLoader` instance and one set of display options, for code that loads
 * images into views to use.
 */
package com.sl.cbclient.model;

import android.graphics.Bitmap;
import android.os.Handler;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageOptions {
	public static final ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Images wait 1000 ms before loading, are cached in memory but not on disk, and are
	 * downsampled by powers of two into ARGB_8888 bitmaps. The `Handler` is created when this
	 * class is first initialized, so that thread must have a `Looper`.
	 */
	public static final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(false).delayBeforeLoading(1000).cacheInMemory(true).cacheOnDisk(false).considerExifParams(false).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.ARGB_8888).displayer(
            new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).handler(new Handler()).build();
}
