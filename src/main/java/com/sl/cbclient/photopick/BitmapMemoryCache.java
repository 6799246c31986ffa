/*
 * Process-wide LRU memory cache of decoded bitmaps keyed by strings, with its budget measured in
 * bytes and set to one eighth of the heap limit; once the budget is passed, the least recently
 * used entries are evicted first.
 */
package com.sl.cbclient.photopick;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

@SuppressLint("NewApi") 
public class BitmapMemoryCache extends LruCache {
	private static BitmapMemoryCache instance;

	private BitmapMemoryCache() {
		super((int) (Runtime.getRuntime().maxMemory() / 8));
	}

	public static BitmapMemoryCache getInstance() {
		synchronized (BitmapMemoryCache.class){
			if(instance==null){
				instance = new BitmapMemoryCache();
			}
		}
		return instance;
	}

	protected int measureBitmap(String key, Bitmap value) {
		return value.getByteCount();
	}
	@Override
	protected int sizeOf(Object key, Object value) {
		return measureBitmap((String)key, (Bitmap)value);
	}
	public Bitmap getBitmap(String key) {
		return (Bitmap) super.get(key);
	}

	public void putBitmap(String key, Bitmap bitmap) {
		// An existing entry under the key is kept and the new bitmap is dropped; this lookup also
		// marks that entry as recently used.
		if (getBitmap(key) == null) {
			super.put(key, bitmap);
		}
	}

}
