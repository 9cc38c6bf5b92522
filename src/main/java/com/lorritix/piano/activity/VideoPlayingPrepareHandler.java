/*
 * Starts playback for VideoPlayingActivity on the given looper when it receives what 0: it waits
 * on syncLock unless the player is idle, sets the path, applies and clears any positive
 * seekPosition, starts videoView and marks PLAYER_PREPARING. Unlike VideoPrepareHandler, it sends
 * no icon message.
 */
package com.lorritix.piano.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class VideoPlayingPrepareHandler extends Handler {
	final VideoPlayingActivity activity;

	public VideoPlayingPrepareHandler(VideoPlayingActivity activity,
			Looper looper) {
		super(looper);
		this.activity = activity;
	}

	public void handleMessage(android.os.Message msg) {
		switch (msg.what) {
		case 0: {

			// wait blocks the looper's own thread until another thread calls notify on syncLock.
			if (activity.playerState != VideoPlayingState.PLAYER_IDLE) {
				synchronized (activity.syncLock) {
					try {
						activity.syncLock.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			activity.videoView.setVideoPath(activity.videoPath);
			if (activity.seekPosition > 0) {
				activity.videoView.seekTo(activity.seekPosition);
				activity.seekPosition = 0;
			}

			activity.videoView.showCacheInfo(true);
			activity.videoView.start();
			activity.playerState = VideoPlayingState.PLAYER_PREPARING;
		}
			break;
		}
	};

}
