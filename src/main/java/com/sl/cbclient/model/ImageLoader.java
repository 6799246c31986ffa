/*
 * Wraps the Universal Image Loader singleton behind one shared instance. The first loadImage sets
 * it up with the default configuration, and each call then displays url into the view.
 */
package com.sl.cbclient.model;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Loads an image URL into an ImageView through Universal Image Loader.
 */
public class ImageLoader {

	public static ImageLoader instance = new ImageLoader();

	public void loadImage(String url, ImageView imageView) {
		com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		if (!loader.isInited()) {
			// The application context is used so the loader keeps no reference to the view's
			// activity.
			loader.init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
		}
		loader.displayImage(url, imageView);
	}

}
