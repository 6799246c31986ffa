/*
 * Process-wide asynchronous image loader. display serves a bitmap from BitmapMemoryCache when one
 * exists for the path and size; otherwise it queues a DecodeTask on a four-thread pool, whose
 * result comes back through mainHandler and DisplayTask.
 */
package com.sl.cbclient.photopick;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
	ExecutorService executor;
	private static ImageLoader instance;
	Handler mainHandler;

	public static ImageLoader getInstance() {
		synchronized (ImageLoader.class){
			if(instance==null){
				instance=new ImageLoader();
			}
		}
		return instance;
	}

	private ImageLoader() {
		super();
		mainHandler=new Handler(Looper.getMainLooper());
		executor = Executors.newFixedThreadPool(4);
	}

	/**
	 * 计算抽样样本
	 * */
	int calculateSampleSize(int imgw, int imgh, int viewWidth, int viewHeight) {
		// Returns the smallest power of two not below the smaller image-to-view ratio. For a
		// 4000x3000 image and a 360x360 view the ratio is min(8.33, 11.1) = 8.33, so s runs 1, 2,
		// 4, 8, 16 and the method returns 16.
		float s = 1.0f;
		float v = Math.min(imgh / (float) viewHeight,
				imgw / (float) viewWidth);
		while (s < v)
			s *= 2;
		if(s<1)s=1;
		return (int)s;
	}
	final String buildCacheKey(String path,int w,int h){
		// The size is part of the key, so the same file shown at two sizes is cached twice, for
		// example as /a.jpg_348_348.
		return new StringBuilder(path).append("_").append(w).append("_").append(h).toString();
	}

	public void display(String path, ImageView imageView, int viewWidth,int viewHeight) {
		//去掉前缀
		if(path.contains("file://")){
			path=path.substring(path.indexOf("file://")+7);
		}
		// The tag records which path the view now wants; DisplayTask compares against it to drop
		// stale results.
		imageView.setTag(path);
		Bitmap b = BitmapMemoryCache.getInstance().getBitmap(buildCacheKey(path, viewWidth, viewHeight));
		if (b != null) {
			if (imageView.getTag().equals(path)) {
				imageView.setImageBitmap(b);
			}
		} else {
			executor.execute(new DecodeTask(this,viewWidth,viewHeight,imageView,path));
		}
	}


}
