package com.torviTra.Odyssey.com.nifty.homepage2.finalizer;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * The video lists' thumbnails in memory, by path, up to 10 MB of bitmaps.
 */
public class Cache {
	private static final LruCache<String, Bitmap> sImages = new LruCache<String, Bitmap>(10 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getByteCount();
		}
	};

	public static Bitmap getImage(String path) {
		return sImages.get(path);
	}

	/**
	 * A null bitmap, where no thumbnail could be made, is not kept.
	 */
	public static void setImage(String path, Bitmap bitmap) {
		if (bitmap != null) {
			sImages.put(path, bitmap);
		}
	}
}
