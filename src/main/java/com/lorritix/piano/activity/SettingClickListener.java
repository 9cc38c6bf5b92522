/*
 * Action callback that ignores its string argument and starts SettingActivity through
 * SaveMediaActivity.
 */
package com.lorritix.piano.activity;

import android.content.Intent;

import com.lorritix.piano.jsbridge.ActionCallback;

class SettingClickListener implements ActionCallback {
	
	final SaveMediaActivity activity;
	
	SettingClickListener(SaveMediaActivity saveMediaActivity) {
		this.activity = saveMediaActivity;
	}
	
	@Override
	public void onAction(String arg0) {
		Intent intent=new Intent(activity.context, SettingActivity.class);
		activity.startActivity(intent);
	}
}
