/*
 * Runs on the looper passed in and starts video playback when it receives what 0. It sets the
 * path, restores any saved seek position, starts videoView, sends message 1 to uiHandler and marks
 * playerState as PLAYER_PREPARING. Other message codes are ignored.
 */
package com.lorritix.piano.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class VideoPrepareHandler extends Handler {
	final VideoDetailActivity activity;

	public VideoPrepareHandler(VideoDetailActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	public void handleMessage(android.os.Message msg) {
		switch (msg.what) {
		case 0: {

			// Unless the player is idle, this blocks the looper's thread inside syncLock.wait
			// until another thread calls notify on syncLock.
			if (activity.playerState != PlayerState.PLAYER_IDLE) {
				synchronized (activity.syncLock) {
					try {
						activity.syncLock.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			activity.videoView.setVideoPath(activity.videoPath);
			// Only a positive saved position is applied, and it is cleared at once, so the next
			// preparation starts from 0.
			if (activity.seekPosition > 0) {
				activity.videoView.seekTo(activity.seekPosition);
				activity.seekPosition = 0;
			}

			activity.videoView.showCacheInfo(true);
			activity.videoView.start();
			activity.uiHandler.sendEmptyMessage(1);
			activity.playerState = PlayerState.PLAYER_PREPARING;
		}
			break;
		}
	};

}
