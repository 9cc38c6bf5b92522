/*
 * Dialog offering a video or a music choice for a staff piece identified by name, book id and
 * staff id. The video listener forwards those three values to a recording screen. The music
 * listener only fires the optional callback, so that choice does nothing beyond closing unless
 * setCallback was called first. Touching outside does not cancel it.
 */
package com.lorritix.piano.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.lorritix.piano.jsbridge.ActionCallback;
import com.lorritix.violinstave.R;

public class MediaSelectDialog {
	Context context;
	private Dialog dialog;
	private ImageButton closeButton;
	private ImageView musicView;
	private ImageView videoView;
	ActionCallback callback;
	String staffId, bookId, staffName;

	/**
	 * Arguments come in the order name, book id, staff id, which differs from the field
	 * declaration order, so callers must follow this order.
	 */
	public MediaSelectDialog(Context context, String staffName, String bookId, String staffId) {
		this.context = context;
		this.staffName = staffName;
		this.bookId = bookId;
		this.staffId = staffId;
		dialog = new Dialog(context, R.style.dialog);
		initView();
	}

	private void initView() {
		dialog.setContentView(R.layout.dialog_mediaselect);
		dialog.setCanceledOnTouchOutside(false);
		closeButton = (ImageButton) dialog.findViewById(R.id.close);
		videoView = (ImageView) dialog.findViewById(R.id.video);
		musicView = (ImageView) dialog.findViewById(R.id.music);
		
		closeButton.setOnClickListener(new MediaSelectCloseListener(this));
		videoView.setOnClickListener(new MediaSelectVideoListener(this));
		musicView.setOnClickListener(new MediaSelectMusicListener(this));
	}

	public void show() {
		dialog.show();
	}

	public void setCallback(ActionCallback callback) {
		this.callback = callback;
	}

	public void dismiss() {
		dialog.cancel();
	}
}
