/*
 * An LruCache that measures each entry by its bitmap's pixel bytes, row bytes times height, e.g.
 * 400 bytes per row × 100 rows = 40000.
 */
package com.lorritix.piano.gallery;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapCache extends LruCache {

	protected BitmapCache(int maxSize) {
		super(maxSize);
	}

	@Override
	protected int sizeOf(Object key, Object bitmap) {
		return bitmapSize((String) key, (Bitmap) bitmap);
	}

	protected int bitmapSize(String key, Bitmap bitmap) {
		final int bitmapSize = bitmap.getRowBytes() * bitmap.getHeight();
		return bitmapSize;
	}

}
