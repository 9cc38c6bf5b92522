/*
 * Pool-thread job that sizes the target from the ImageView, decodes and rotates the file, caches
 * it, and posts the cached bitmap to displayHandler; it returns its loadSemaphore permit on both
 * the success and the null path.
 */
package com.lorritix.piano.gallery;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

class LoadTask implements Runnable{
	
	final ImageLoader imageLoader;
	final ImageView imageView;
	final String imageUrl;
	
	LoadTask(ImageLoader ll, ImageView imageView, String url){
		this.imageLoader = ll;
		this.imageView = imageView;
		this.imageUrl = url;
	}

	@Override
	public void run() {
		ImageSize size = imageLoader.calculateImageSize(imageView);
		// 根据imageView大小加载适合大小的图片，减轻内存负担
		int width = size.width;
		int height = size.height;
		Bitmap bitmap = imageLoader.decodeSampledBitmap(imageUrl, width, height);

		if (bitmap != null) {
			imageLoader.cacheBitmap(imageUrl, bitmap);

			LoadResult result = new LoadResult(imageLoader);
			// Reading back from the cache means an earlier bitmap for the same path wins; with the
			// cache cleared this is null.
			result.bitmap = imageLoader.getCachedBitmap(imageUrl);
			result.imageView = imageView;
			result.url = imageUrl;
			Message msg = Message.obtain();
			msg.obj = result;

			imageLoader.displayHandler.sendMessage(msg);
		}

		imageLoader.loadSemaphore.release();
	}
}
