package com.lorritix.piano.activity.book;

/**
 * startBackgroundLoad的线程：同onCreate里的StaveLoadRunnable，重新载入谱子
 */
final class StaveBackgroundRunnable extends StaveLoadRunnable {

	StaveBackgroundRunnable(StaveActivity activity) {
		super(activity);
	}
}
