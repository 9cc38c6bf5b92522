/*
 * Handles the confirm button of ContinueDialog: it picks the callback by mode and closes the
 * dialog only after that callback has run.
 */
package com.lorritix.piano.dialog;

import android.view.View;
import android.view.View.OnClickListener;

class ContinueConfirmListener implements OnClickListener {
	final ContinueDialog dialog;

	ContinueConfirmListener(ContinueDialog continuedialog) {
		dialog = continuedialog;
	}

	@Override
	public void onClick(View v) {
		// Mode 0 calls the string callback with an empty string. Mode 1 passes position, view,
		// progress wheel and file to the file callback. Any other mode does nothing. If the needed
		// callback is unset, the dialog stays open.
		if (dialog.mode == 0) {
			if (dialog.stringCallback != null) {
				dialog.stringCallback.onAction("");
				dialog.dismiss();
			}
		} else {
			if (dialog.mode == 1) {
				if (dialog.fileCallback != null) {
					dialog.fileCallback.onFileAction("", dialog.position,
							dialog.view, dialog.progressWheel, dialog.file);
					dialog.dismiss();
				}
			}
		}

	}
}
