/*
 * Swaps the VideoDetailActivity play button image according to the message code: what 1 shows the
 * record_detail_stop drawable, and 2 or 3 show the play drawable.
 */
package com.lorritix.piano.activity;

import android.os.Handler;
import android.os.Message;

import com.lorritix.violinstave.R;

class VideoPlayIconHandler extends Handler {
	final VideoDetailActivity activity;

	VideoPlayIconHandler(VideoDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// VideoPlayToggleListener and VideoPrepareHandler send 1 when playback starts, and the
		// toggle sends 2 on pause; any other code is ignored.
		if (msg.what == 1) {
			activity.playButton.setImageResource(R.drawable.record_detail_stop_seclect);
		} else if (msg.what == 2) {
			activity.playButton.setImageResource(R.drawable.record_detail_play_select);
		} else if (msg.what == 3) {
			activity.playButton.setImageResource(R.drawable.record_detail_play_select);
		}
	}
}
