/*
 * Confirmation dialog that asks the user to confirm a teacher finished a lesson, with a free-text
 * input field. The submit and close listeners read courseId, handler and inputText from this
 * object, which is why those fields are package-visible. Both listeners finish through
 * hideKeyboardAndDismiss, so the keyboard is hidden before the dialog is cancelled.
 */
package com.lorritix.piano.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorritix.violinstave.R;

public class MakeSureCourseDialog {
	Context context;
	private Dialog dialog;
	private ImageButton closeButton;
	Handler handler;
	private Button submitButton;
	String courseId;
	private String teacherName;
	private TextView messageView;
	EditText inputText;

	public MakeSureCourseDialog(Context context, Handler handler,
			String teacherName, String courseId) {
		this.context = context;
		this.handler = handler;
		this.courseId = courseId;
		this.teacherName = teacherName;
		dialog = new Dialog(context, R.style.dialog);
		initView();
	}

	private void initView() {
		dialog.setContentView(R.layout.dialog_makesure_course);
		dialog.setCanceledOnTouchOutside(false);
		closeButton = (ImageButton) dialog.findViewById(R.id.close);
		inputText = (EditText) dialog.findViewById(R.id.editText1);
		messageView = (TextView) dialog.findViewById(R.id.name);
		// The teacher name is fixed into the message once, at construction time.
		messageView.setText("请确认" + teacherName + "老师已完成本次授课。");
		closeButton.setOnClickListener(new MakeSureCloseListener(this));
		submitButton = (Button) dialog.findViewById(R.id.fabu);
		submitButton.setOnClickListener(new MakeSureSubmitListener(this));
	}

	public void show() {
		dialog.show();
	}

	/**
	 * Uses the clicked view's context and window token. The isActive check skips hiding when no
	 * input method is active, but the dialog is cancelled in every case.
	 */
	public void hideKeyboardAndDismiss(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
		}
		dialog.cancel();
	}
}
