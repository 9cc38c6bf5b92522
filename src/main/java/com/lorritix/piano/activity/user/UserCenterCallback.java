/*
 * On any action, whatever its string, this refreshes the user center, hides the login prompt and
 * shows the teacher entry.
 */
package com.lorritix.piano.activity.user;

import android.view.View;

import com.lorritix.piano.jsbridge.ActionCallback;

class UserCenterCallback implements ActionCallback {
   final UserCenterActivity activity;
	 UserCenterCallback(UserCenterActivity activity) {
		this.activity=activity;
	 }
	@Override
	 public void onAction(String action) {
		activity.updateView();
		activity.loginPrompt.setVisibility(View.GONE);
		activity.teacherEntry.setVisibility(View.VISIBLE);
	 }
}
