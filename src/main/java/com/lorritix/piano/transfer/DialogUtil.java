/*
 * Keeps one shared ProgressDialog, reused between showDialog and dismissDialog calls and replaced
 * when a different context asks for it. Exceptions from showing or dismissing are swallowed.
 * showToast ignores its context argument and uses the application instance.
 */
package com.lorritix.piano.transfer;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.lorritix.piano.app.PianoApp;

public class DialogUtil {
	private static ProgressDialog dialog;

	public DialogUtil() {
		super();
	}

	public static void dismissDialog() {
		if (DialogUtil.dialog != null && DialogUtil.dialog.isShowing()) {
			try {
				DialogUtil.dialog.dismiss();
			} catch (Exception e) {
			}
		}
	}

	public static void showDialog(Context context) {
		// Compares contexts by identity, so each new Activity gets its own dialog.
		if ((DialogUtil.dialog == null)
				|| (DialogUtil.dialog.getContext() != context)) {
			DialogUtil.dialog = new ProgressDialog(context);
		}
		DialogUtil.dialog.setCanceledOnTouchOutside(false);
		DialogUtil.dialog.setMessage("请稍候...");
		try {
			DialogUtil.dialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Uses the application instance so a toast can still show after the calling screen is gone.
	 */
	public static void showToast(Context context, String msg) {
		try {
			Toast.makeText(PianoApp.getInstance(), msg, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
		}
	}
}
