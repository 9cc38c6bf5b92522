/*
 * Click handler for the video play button. On a non-Wi-Fi network with the stored "whether to
 * continue" preference equal to "false", it shows a ContinueDialog wired to continueCallback
 * instead of playing. Otherwise it moves playState between playing, paused and stopped, drives
 * videoView and sends icon message codes to uiHandler. seekPosition carries the pause point: it is
 * saved on pause and cleared on resume.
 */
package com.lorritix.piano.activity;

import android.view.View;

import com.lorritix.piano.dialog.ContinueDialog;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.transfer.NetworkUtil;

class VideoPlayToggleListener implements View.OnClickListener {
	final VideoDetailActivity activity;

	VideoPlayToggleListener(VideoDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		if (!NetworkUtil.isWifiConnected(activity.context)
				&& "false".equals(PreferenceStore.getInstance()
						.getWhetherToContinue())) {
			ContinueDialog dialog = new ContinueDialog(activity.context, 0);
			dialog.setStringCallback(activity.continueCallback);
			dialog.show();
		// play states: 0 playing, 1 paused, 3 stopped
		} else if (activity.playState == 0) {
			activity.playState = 1;
			activity.videoView.pause();
			activity.uiHandler.sendEmptyMessage(2);
			// The position saved here is what a later start from state 3 seeks to.
			activity.seekPosition = activity.videoView.getCurrentPosition();
		} else if (activity.playState == 1) {
			activity.playState = 0;
			activity.uiHandler.sendEmptyMessage(1);
			activity.videoView.start();
			activity.seekPosition = 0;
		} else if (activity.playState == 3) {
			activity.uiHandler.sendEmptyMessage(1);
			activity.videoView.start();
			// Seeking after start restores the saved point, then it is reset to 0 so that a later
			// start begins from the beginning.
			activity.videoView.seekTo(activity.seekPosition);
			activity.seekPosition = 0;
			activity.playState = 0;
		}
	}
}
