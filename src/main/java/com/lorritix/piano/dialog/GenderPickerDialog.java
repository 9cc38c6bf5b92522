package com.lorritix.piano.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lorritix.piano.activity.PersonInfoActivity;
import com.lorritix.violinstave.R;

/**
 * 选性别的dialog
 * 
 * 
 */
public class GenderPickerDialog implements View.OnClickListener {

	private Context context;
	private Dialog dialog;
	private Handler handler;
	private TextView cancelText;
	private TextView maleText;
	private TextView femaleText;
	private String gender = "男";

	/**
	 * 
	 * @param context
	 * @param handler
	 *            通过handler的事件传送选中的性别
	 */
	public GenderPickerDialog(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		dialog = new NonCancelableDialog(this, context, R.style.dialog);
		initViews();
	}

	private void initViews() {
		
		dialog.setContentView(R.layout.dialog_genderpicker);
		 dialog.setCanceledOnTouchOutside(false);
		 if (PersonInfoActivity.genderName == null || PersonInfoActivity.genderCode == null) {
			 PersonInfoActivity.genderName="男";
			 PersonInfoActivity.genderCode="1";
		 }
		cancelText = (TextView) dialog.findViewById(R.id.cancel_txt);
		maleText = (TextView) dialog.findViewById(R.id.male_txt);		
		femaleText  = (TextView) dialog.findViewById(R.id.female_txt);

		cancelText.setOnClickListener(this);
		maleText.setOnClickListener(this);
		femaleText.setOnClickListener(this);
	}

	public void show() {
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.male_txt:
			PersonInfoActivity.genderCode="1";
			PersonInfoActivity.genderName="男";
			// 走handler更改UI
			Message message1 = new Message();
			message1.what = 12;
			message1.obj = maleText.getText().toString();
			handler.sendMessage(message1);
			dialog.dismiss();
			break;
		
		case R.id.female_txt:
			PersonInfoActivity.genderCode="0";
			PersonInfoActivity.genderName="女";
			// 走handler更改UI
			Message message2 = new Message();
			message2.what = 12;
			message2.obj = femaleText.getText().toString();
			handler.sendMessage(message2);
			dialog.dismiss();
			break;
		case R.id.cancel_txt:
			dialog.dismiss();
			break;
		}

	}
}
