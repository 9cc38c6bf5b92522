/*
 * Music-choice handler: calls the owner's callback with a null argument when one is set, then
 * dismisses. With no callback, the tap only closes the dialog.
 */
package com.lorritix.piano.dialog;

import android.view.View;

class MediaSelectMusicListener implements View.OnClickListener {

	final MediaSelectDialog owner;

	MediaSelectMusicListener(MediaSelectDialog mediaSelectDialog) {
		owner = mediaSelectDialog;
	}

	@Override
	public void onClick(View v) {
		if (owner.callback != null) {
			owner.callback.onAction(null);
		}
		owner.dismiss();
	}

}
