/*
 * Asks the user whether to go on with an action. The caller picks a mode and sets the matching
 * callback. Mode 0 uses the string callback. Mode 1 uses the file callback, together with the
 * position, view, progress wheel and file given to the second constructor. The confirm button runs
 * that callback and closes the dialog; the close button and the second button only cancel it.
 */
package com.lorritix.piano.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.lorritix.piano.jsbridge.ActionCallback;
import com.lorritix.piano.jsbridge.FileCallback;
import com.lorritix.piano.views.ProgressWheel;
import com.lorritix.violinstave.R;

import java.io.File;

/**
 * 是否继续的提示对话框，确认时按模式回调
 */
public class ContinueDialog {
	Dialog dialog;
	private Context context;
	ProgressWheel progressWheel;
	File file;
	View view;
	int position;
	/**
	 * 0 selects stringCallback and 1 selects fileCallback; ContinueConfirmListener reads it on
	 * confirm.
	 */
	int mode;
	private int choice = 0;
	ActionCallback stringCallback;
	FileCallback fileCallback;
	private ImageButton closeButton;
	private Button visitTypeButton, loginButton;
	private LoadingDialog helper;

	/**
	 * Meant for the string-callback path; position, view, progress wheel and file stay unset.
	 */
	public ContinueDialog(Context context, int mode) {
		this.context = context;
		this.mode = mode;
		dialog = new Dialog(context, R.style.dialog);
		setupLayout();
	}

	/**
	 * Stores the file action's arguments so they can be handed to the mode 1 callback unchanged.
	 */
	public ContinueDialog(final Context context, int position, View view,
			ProgressWheel progressWheel, File file, int mode) {
		this.context = context;
		this.position = position;
		this.view = view;
		this.progressWheel = progressWheel;
		this.file = file;
		this.mode = mode;
		dialog = new Dialog(context, R.style.dialog);
		setupLayout();

	}

	private void setupLayout() {
		dialog.setContentView(R.layout.dialog_whethertocontinue);
		dialog.setCanceledOnTouchOutside(false);
		helper = new LoadingDialog();
		closeButton = (ImageButton) dialog.findViewById(R.id.close);
		visitTypeButton = (Button) dialog.findViewById(R.id.visit_typeBtn);
		loginButton = (Button) dialog.findViewById(R.id.login_btn);
		closeButton.setOnClickListener(new ContinueCloseListener(this));
		visitTypeButton.setOnClickListener(new ContinueDismissListener(this));
		loginButton.setOnClickListener(new ContinueConfirmListener(this));
	}

	public void show() {
		dialog.show();
	}

	/**
	 * Must be set before the user confirms in mode 0, or confirm does nothing.
	 */
	public void setStringCallback(ActionCallback stringCallback) {
		this.stringCallback = stringCallback;
	}

	/**
	 * Must be set before the user confirms in mode 1, or confirm does nothing.
	 */
	public void setFileCallback(FileCallback fileCallback) {
		this.fileCallback = fileCallback;
	}

	public void dismiss() {
		// Uses cancel, so any cancel listener on the Dialog also runs.
		dialog.cancel();
	}

}
