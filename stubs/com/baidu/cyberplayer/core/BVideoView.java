/*
 * Stand-in for the Baidu video player SDK's view (a player, which can't be had here): Android's
 * VideoView plays the file. As the SDK's view, it may be driven from a worker thread: the calls go
 * over to the view's own thread. The SDK draws its buffering progress over the picture while it
 * streams (showCacheInfo); Android's VideoView has no such overlay, so that switch changes nothing.
 */
package com.baidu.cyberplayer.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.VideoView;

public class BVideoView extends VideoView {

	private final Handler viewThread = new Handler(Looper.getMainLooper());

	public BVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** In the order made, whether the view is attached yet or not. */
	private void onViewThread(Runnable call) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			call.run();
		} else {
			viewThread.post(call);
		}
	}

	@Override
	public void setVideoPath(String path) {
		onViewThread(() -> super.setVideoPath(path));
	}

	@Override
	public void seekTo(int msec) {
		onViewThread(() -> super.seekTo(msec));
	}

	@Override
	public void start() {
		onViewThread(() -> super.start());
	}

	public void showCacheInfo(boolean show) {
	}
}
