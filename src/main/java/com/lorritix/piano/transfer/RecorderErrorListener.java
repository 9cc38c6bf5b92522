/*
 * Error callback that startRecording attaches for mode 0; it keeps its owner but takes no action,
 * so recorder errors are ignored.
 */
package com.lorritix.piano.transfer;

import android.media.MediaRecorder;

class RecorderErrorListener implements MediaRecorder.OnErrorListener {

	final SoundLevelMeter owner;

	RecorderErrorListener(SoundLevelMeter paramSoundLevelMeter) {
		owner = paramSoundLevelMeter;
	}

	@Override
	public void onError(MediaRecorder mr, int what, int extra) {

	}
}
