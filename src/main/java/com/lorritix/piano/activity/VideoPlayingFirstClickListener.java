/*
 * Click listener for VideoPlayingActivity whose onClick does nothing, so clicks have no effect.
 */
package com.lorritix.piano.activity;

import android.view.View;

class VideoPlayingFirstClickListener implements View.OnClickListener {
	final VideoPlayingActivity activity;

	VideoPlayingFirstClickListener(VideoPlayingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

	}
}
