/*
 * Close-button handler that calls the owning MediaSelectDialog's dismiss(), which cancels the
 * dialog.
 */
package com.lorritix.piano.dialog;

import android.view.View;

class MediaSelectCloseListener implements View.OnClickListener {

	final MediaSelectDialog owner;

	MediaSelectCloseListener(MediaSelectDialog mediaSelectDialog) {
		owner = mediaSelectDialog;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
	}

}
