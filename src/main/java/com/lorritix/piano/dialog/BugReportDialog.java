/*
 * Shows a correction form for one item, with a title naming the item, a content field and a
 * contact field. The constructor reads the account id and token from preferences before building
 * the layout. BugReportSubmitListener copies the inputs into content and contact, then starts a
 * SubmitTask with this dialog's handler. refresh empties both inputs and closes the dialog.
 */
package com.lorritix.piano.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.model.ItemInfo2;
import com.lorritix.violinstave.R;

/**
 * 纠错对话框
 */
public class BugReportDialog {

	private Dialog dialog;
	private TextView titleText;
	private ImageButton closeButton;
	/**
	 * Read by the submit listener on each tap, and cleared by refresh.
	 */
	EditText contentInput, contactInput;
	Context context;
	String userId, userToken;
	/**
	 * Filled from the inputs only when submit is tapped, not as the user types.
	 */
	String content, contact;
	ItemInfo2 itemInfo;
	Handler handler;
	private Button submitButton;

	public BugReportDialog(Context context, Handler handler, ItemInfo2 itemInfo) {
		this.context = context;
		this.handler = handler;
		this.itemInfo = itemInfo;
		dialog = new Dialog(context, R.style.dialog);
		userId = PreferenceStore.getInstance().getAccountId();
		// An account id of "1" is swapped for the device id, so that value is never sent as the
		// user id.
		if (userId.equals("1")) {
			userId = PianoApp.deviceId;
		}
		userToken = PreferenceStore.getInstance().getToken();
		setupLayout();
	}

	private void setupLayout() {
		dialog.setContentView(R.layout.dialog_amend_bug);
		dialog.setCanceledOnTouchOutside(false);
		titleText = (TextView) dialog.findViewById(R.id.title);
		closeButton = (ImageButton) dialog.findViewById(R.id.close);
		contentInput = (EditText) dialog.findViewById(R.id.content);
		contactInput = (EditText) dialog.findViewById(R.id.contact);
		// The title puts the item's title in full-width brackets after the correction label.
		titleText.setText("信息纠错（" + itemInfo.title + "）");
		closeButton.setOnClickListener(new BugReportCloseListener(this));
		submitButton = (Button) dialog.findViewById(R.id.submit);
		submitButton.setOnClickListener(new BugReportSubmitListener(this));
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		// Uses cancel, so any cancel listener set on the Dialog runs as well.
		dialog.cancel();
	}

	/** Empties what was typed and closes, once the correction has gone in. */
	public void refresh() {
		contentInput.setText("");
		contactInput.setText("");
		dismiss();
	}

}
