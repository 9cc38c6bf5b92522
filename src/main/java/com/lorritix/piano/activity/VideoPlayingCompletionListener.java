/*
 * Closes VideoPlayingActivity as soon as the MediaPlayer reports that playback has finished, so
 * the screen does not stay on the last frame.
 */
package com.lorritix.piano.activity;

import android.media.MediaPlayer;

class VideoPlayingCompletionListener implements MediaPlayer.OnCompletionListener {
	final VideoPlayingActivity activity;

	VideoPlayingCompletionListener(VideoPlayingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.finish();
	}
}
