/*
 * Shows one of two confirm layouts, chosen by type: type 0 gives a quit prompt showing the given
 * message, and any other type gives a choose-pay prompt. The class is its own click listener, and
 * onClick tells views apart by identity. The quit text in the first layout and the second button
 * in the second both run the callback with null and then close. The login button opens
 * BindingActivity; the close controls only dismiss.
 */
package com.lorritix.piano.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorritix.piano.activity.BindingActivity;
import com.lorritix.piano.jsbridge.ActionCallback;
import com.lorritix.violinstave.R;

public class QuitDialog implements OnClickListener {

	private Dialog dialog;
	private TextView quitText, closeText,bindingText;
	private TextView tipText;
	private ImageButton closeButton;
	private Button visitTypeButton,loginButton;
	private Context context;
		private ActionCallback callback;
	private String message;
	private int type;

	public QuitDialog(Context context, String message, ActionCallback callback,
			int type) {
		this.context = context;
		this.callback = callback;
		this.message = message;
		this.type = type;
		dialog = new Dialog(context, R.style.dialogQuit);
		// Only one layout is built, so the other layout's view fields stay null and never match a
		// clicked view in onClick.
		if (type == 0)
			setupQuitLayout();
		else
			setupPayLayout();
	}

	private void setupPayLayout() {
		dialog.setContentView(R.layout.dialog_choosepay);
		dialog.setCanceledOnTouchOutside(false);

		closeButton = (ImageButton) dialog.findViewById(R.id.close);
		visitTypeButton = (Button) dialog.findViewById(R.id.visit_typeBtn);
		loginButton=(Button) dialog.findViewById(R.id.login_btn);
		
		closeButton.setOnClickListener(this);
		visitTypeButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);

	}

	private void setupQuitLayout() {
		dialog.setContentView(R.layout.dialog_quit);
		dialog.setCanceledOnTouchOutside(false);

		closeText = (TextView) dialog.findViewById(R.id.close);
		quitText = (TextView) dialog.findViewById(R.id.quit);
		tipText = (TextView) dialog.findViewById(R.id.tiptext);
		bindingText=(TextView) dialog.findViewById(R.id.bingding);
		// The message is shown only in the quit layout; the pay layout ignores it.
		tipText.setText(message);
		// This layout is built only when type is 0, so the binding entry is hidden.
		if(type==0){
			bindingText.setVisibility(View.GONE);
		}

		quitText.setOnClickListener(this);
		closeText.setOnClickListener(this);
		bindingText.setOnClickListener(this);
	}

	private void dismissDialog() {

		// Uses dismiss, not cancel, so cancel listeners on the Dialog do not run.
		dialog.dismiss();
	}

	public void show() {
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		if (v == quitText) {
			// The callback runs before the dialog closes; with no callback set, the dialog just
			// closes.
			if (callback != null) {
				callback.onAction(null);
				dismissDialog();
			} else {
				dismissDialog();
			}
		} else if (v == closeText) {
			dismissDialog();
		}else if (v==bindingText){

		} else if (v == closeButton) {
			dismissDialog();
		} else if (v == visitTypeButton) {
			if (callback != null) {
				callback.onAction(null);
				dismissDialog();
			} else {
				dismissDialog();
			}
		} else if (v == loginButton) {
			// BindingActivity is started from the dialog's context, and the dialog closes after
			// that.
			Intent intent = new Intent(context, BindingActivity.class);
			context.startActivity(intent);
			dismissDialog();
		}
	}

}
