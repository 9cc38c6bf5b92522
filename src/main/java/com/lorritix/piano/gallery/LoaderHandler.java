/*
 * Runs on the loader thread: each message submits the next queued task to the pool, then blocks
 * for a loadSemaphore permit, capping running tasks at threadCount.
 */
package com.lorritix.piano.gallery;

import android.os.Handler;
import android.os.Message;

class LoaderHandler extends Handler {

	final LoaderThread loaderThread;

	LoaderHandler(LoaderThread lt) {
		this.loaderThread = lt;
	}

	@Override
	public void handleMessage(Message msg) {
		loaderThread.imageLoader.threadPool
				.execute(loaderThread.imageLoader.nextTask());

		try {
			loaderThread.imageLoader.loadSemaphore.acquire();

		} catch (InterruptedException e) {

		}
	}
}
