/*
 * Background thread that builds a Looper and publishes loaderHandler on it, holding initSemaphore
 * meanwhile so addTask sends nothing before the handler exists.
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
		try {
			imageLoader.initSemaphore.acquire();

		} catch (InterruptedException e) {
		}

		Looper.prepare();

		imageLoader.loaderHandler = new LoaderHandler(this);

		imageLoader.initSemaphore.release();

		Looper.loop();
	}
}
