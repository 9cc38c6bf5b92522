/*
 * Video-choice handler: starts RecordVideoActivity with the owner's staff name, book id and staff
 * id under the extras "StaffName", "BookID" and "StaffID", plus a fixed "index" of 3, then
 * dismisses the dialog.
 */
package com.lorritix.piano.dialog;

import android.content.Intent;
import android.view.View;

import com.lorritix.piano.activity.RecordVideoActivity;

class MediaSelectVideoListener implements View.OnClickListener {

	final MediaSelectDialog owner;

	MediaSelectVideoListener(MediaSelectDialog mediaSelectDialog) {
		owner = mediaSelectDialog;
	}

	@Override
	public void onClick(View v) {
		Intent myIntent = new Intent(owner.context,
				RecordVideoActivity.class);
		myIntent.putExtra("StaffName", owner.staffName);
		myIntent.putExtra("BookID", owner.bookId);
		myIntent.putExtra("StaffID", owner.staffId);
		myIntent.putExtra("index", 3);
		owner.context.startActivity(myIntent);
		owner.dismiss();
	}

}
