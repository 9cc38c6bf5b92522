/*
 * Carries a bitmap, its target view and its path from loading to DisplayHandler.
 */
package com.lorritix.piano.gallery;

import android.graphics.Bitmap;
import android.widget.ImageView;

class LoadResult {
	final ImageLoader imageLoader;
	
	Bitmap bitmap;
	ImageView imageView;
	String url;
	
	LoadResult(ImageLoader loader) {
		this.imageLoader = loader;
	}
}
