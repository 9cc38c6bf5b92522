/*
 * Background thread that builds a Looper and publishes loaderHandler on it, then releases
 * initSemaphore (which starts with no permit) so addTask sends nothing before the handler exists.
 */
package com.lorritix.piano.gallery;

import android.os.Looper;

class LoaderThread extends Thread {
	final ImageLoader imageLoader;

	LoaderThread(ImageLoader ll) {
		this.imageLoader = ll;
	}

	@Override
	public void run() {
		Looper.prepare();

		imageLoader.loaderHandler = new LoaderHandler(this);

		imageLoader.initSemaphore.release();

		Looper.loop();
	}
}
