/*
 * Click listener for VideoPlayingActivity with an empty onClick, so clicks have no effect.
 */
package com.lorritix.piano.activity;

import android.view.View;

class VideoPlayingSecondClickListener implements View.OnClickListener {
	final VideoPlayingActivity activity;

	VideoPlayingSecondClickListener(VideoPlayingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
