/*
 * Wraps a Dialog that shows the map-adding layout with a close button and two image choices, shop
 * and teacher. Each control gets a listener built with this wrapper as its owner. Touching outside
 * the dialog does not cancel it, and dismiss() cancels the underlying dialog.
 */
package com.lorritix.piano.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.lorritix.violinstave.R;

public class AddPianoMapDialog {
	Context context;
	private Dialog dialog;
	private ImageButton closeButton;
	private ImageView teacherView,shopView;
	

	public AddPianoMapDialog(Context context) {
		this.context= context;
		dialog=new Dialog(context,R.style.dialog);
		initView();
	}

	private void initView() {		
		dialog.setContentView(R.layout.dialog_add_piano_map);
		dialog.setCanceledOnTouchOutside(false);
		closeButton =(ImageButton) dialog.findViewById(R.id.close);
		closeButton.setOnClickListener(new CloseClickListener(this));
		shopView = (ImageView) dialog.findViewById(R.id.shop);
		teacherView = (ImageView) dialog.findViewById(R.id.teacher);
		shopView.setOnClickListener(new AppendShopClickListener(this));
		teacherView.setOnClickListener(new AppendTeacherClickListener(this));
	}
	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.cancel();
	}
}
