/*
 * Runs on the thread that first called display and puts a loaded bitmap into its view only if the
 * view's tag still equals the result's path, dropping stale results.
 */
package com.lorritix.piano.gallery;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class DisplayHandler extends Handler {
	final ImageLoader imageLoader;

	DisplayHandler(ImageLoader ll) {
		this.imageLoader = ll;
	}

	@Override
	public void handleMessage(Message msg) {
		LoadResult result = (LoadResult) msg.obj;
		ImageView iv = result.imageView;
		Bitmap b = result.bitmap;
		String p = result.url;
		if (iv.getTag().toString().equals(p)) {
			iv.setImageBitmap(b);
		}
	}
}
