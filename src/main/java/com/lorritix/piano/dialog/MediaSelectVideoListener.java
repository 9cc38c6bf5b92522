package com.lorritix.piano.dialog;

import android.content.Intent;
import android.view.View;

class MediaSelectVideoListener implements View.OnClickListener {

	final MediaSelectDialog owner;

	MediaSelectVideoListener(MediaSelectDialog mediaSelectDialog) {
		owner = mediaSelectDialog;
	}

	@Override
	public void onClick(View v) {
		// the video recording screen, by name: it is written with the recordings' own issue
		Intent myIntent = new Intent().setClassName(owner.context,
				"com.lorritix.piano.activity.RecordVideoActivity");
		myIntent.putExtra("StaffName", owner.staffName);
		myIntent.putExtra("BookID", owner.bookId);
		myIntent.putExtra("StaffID", owner.staffId);
		myIntent.putExtra("index", 3);
		owner.context.startActivity(myIntent);
		owner.dismiss();
	}

}
