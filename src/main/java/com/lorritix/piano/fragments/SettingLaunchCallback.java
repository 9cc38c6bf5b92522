/*
 * Opens the settings screen from the online book fragment's context whenever the action fires,
 * without reading the JSON arguments.
 */
package com.lorritix.piano.fragments;

import android.content.Intent;

import com.lorritix.piano.activity.SettingActivity;
import com.lorritix.piano.jsbridge.ActionCallback;

class SettingLaunchCallback implements ActionCallback {

	final OnlineBookFragment fragment;
	
	SettingLaunchCallback(OnlineBookFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onAction(String JsonArguments) {
		Intent intent = new Intent(fragment.context, SettingActivity.class);
		fragment.context.startActivity(intent);
	}
}
