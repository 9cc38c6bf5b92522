package com.lorritix.piano.dialog;

import android.view.View;
import android.view.View.OnClickListener;

class CloseClickListener implements OnClickListener {

	final AddPianoMapDialog dialog;

	CloseClickListener(AddPianoMapDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
