/*
 * Receives the "com.lorritix.piano.SaveMediaActivity" broadcast carrying a picked teacher and
 * mirrors it into SaveMediaActivity. When all three extras are present, it stores them on the
 * activity, shows the teacher card with the name and the avatar loaded through imageLoader, and
 * hides the chooser. Otherwise it clears the fields and shows the chooser again.
 */
package com.lorritix.piano.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.violinstave.R;

class TeacherInfoReceiver extends BroadcastReceiver {
	final SaveMediaActivity activity;
	
	TeacherInfoReceiver(SaveMediaActivity saveMediaActivity) {
		this.activity = saveMediaActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ((intent != null) && intent.getAction().equals("com.lorritix.piano.SaveMediaActivity")) {
			PreferenceStore.getInstance();
			// All three extras must be non-null. Missing any one resets the selection to empty
			// strings instead of keeping the previous teacher.
			if ((intent.getStringExtra("teacherName") != null)
					&& (intent.getStringExtra("teacherAvatarCover") != null)
					&& (intent.getStringExtra("teacherID") != null)) {
				activity.teacherAvatar = intent.getStringExtra("teacherAvatarCover");
				activity.teacherName = intent.getStringExtra("teacherName");
				activity.teacherId = intent.getStringExtra("teacherID");
				activity.teacherInfoLayout.setVisibility(View.VISIBLE);
				activity.chooseTeacherLayout.setVisibility(View.GONE);
				activity.addTeacherButton.setVisibility(View.GONE);
				activity.teacherNameView.setText(activity.teacherName);
				// Sizing comes from the teacher_map_bg drawable and is set before the avatar URL
				// is displayed into avatarView.
				activity.imageLoader.setSizeFromResource(R.drawable.teacher_map_bg);
				activity.imageLoader.display(activity.teacherAvatar, activity.avatarView);
			} else {
				activity.teacherInfoLayout.setVisibility(View.GONE);
				activity.chooseTeacherLayout.setVisibility(View.VISIBLE);
				activity.addTeacherButton.setVisibility(View.VISIBLE);
				activity.teacherAvatar = "";
				activity.teacherName = "";
				activity.teacherId = "";
			}
		}
	}
}
