/*
 * Action callback that ignores its string argument and opens SettingActivity from
 * VideoDetailActivity.
 */
package com.lorritix.piano.activity;

import android.content.Intent;

import com.lorritix.piano.jsbridge.ActionCallback;

class VideoSettingsLauncher implements ActionCallback {
	final VideoDetailActivity activity;

	VideoSettingsLauncher(VideoDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onAction(String arg0) {
		Intent intent3 = new Intent(activity.context,
				SettingActivity.class);
		activity.startActivity(intent3);
	}
}
