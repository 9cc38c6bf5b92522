/*
 * Shows a comment box for one section and sends the comment. The publish listener checks the text
 * and the network, then calls sendComment. sendComment posts through SubmitCommentRequest with
 * CommentResponseHandler as its callback; on success that handler sends message 0 to the caller's
 * handler. The close and publish paths both end in dismissWithKeyboard, so the keyboard is hidden
 * along with the dialog.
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

import com.lorritix.piano.api.SubmitCommentRequest;
import com.lorritix.violinstave.R;


public class CommentDialog {

	private Dialog dialog;
	private ImageButton closeButton;
	EditText input;
	Context context;
	private Button publishButton;
	String sectionId;
	private String bookId;
	Handler handler;

	public CommentDialog(Context context, String sectionId, String bookId,
			Handler handler) {
		this.context = context;
		this.sectionId = sectionId;
		this.bookId = bookId;
		this.handler = handler;
		dialog = new Dialog(context, R.style.dialog);
		setupLayout();
	}

	/**
	 * Errors thrown while starting the request are only printed, so the user gets no toast for
	 * them.
	 */
	final void sendComment(String userId, String userToken,
			String sectionString, String content) {
		SubmitCommentRequest submitComment = new SubmitCommentRequest();
		// The callback is set before submitComment, so a reply always has a handler to reach.
		submitComment.setCallback(new CommentResponseHandler(this));
		try {
			submitComment.submitComment(userId, userToken, sectionString, content);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setupLayout() {
		dialog.setContentView(R.layout.dialog_comment);
		dialog.setCanceledOnTouchOutside(false);
		closeButton = (ImageButton) dialog.findViewById(R.id.close);
		input = (EditText) dialog.findViewById(R.id.editText1);
		closeButton.setOnClickListener(new CommentCloseListener(this));
		publishButton = (Button) dialog.findViewById(R.id.fabu);
		publishButton.setOnClickListener(new CommentPublishListener(this));
	}

	public void show() {
		dialog.show();
	}

	public void dismissWithKeyboard(View view) {
		// The passed view supplies both the context that gives the input method service and the
		// window token used to hide the keyboard.
		InputMethodManager inputmethodmanager = (InputMethodManager) view
				.getContext().getSystemService("input_method");
		// The keyboard is hidden only when an input method is active; the dialog is cancelled
		// either way.
		if (inputmethodmanager.isActive())
			inputmethodmanager.hideSoftInputFromWindow(
					view.getApplicationWindowToken(), 0);
		dialog.cancel();
	}

}
