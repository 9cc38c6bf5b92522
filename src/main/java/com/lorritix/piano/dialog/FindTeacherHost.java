package com.lorritix.piano.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorritix.piano.api.TeacherSearchRequest;
import com.lorritix.violinstave.R;

/**
 * 意见反馈对话框(找老师界面打开)：内容和联系方式
 */
public class FindTeacherHost implements View.OnClickListener {

	Context context;
	private Dialog dialog;

	public FindTeacherHost(Context context) {
		this.context = context;
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.dialog_amend_bug);
		dialog.setCanceledOnTouchOutside(false);
		((TextView) dialog.findViewById(R.id.title)).setText(R.string.feedback);
		EditText contentInput = (EditText) dialog.findViewById(R.id.content);
		contentInput.setHint(R.string.feedback_hint);
		dialog.findViewById(R.id.close).setOnClickListener(this);
		dialog.findViewById(R.id.submit).setOnClickListener(new InputSubmitListener(this, contentInput,
				new TeacherSearchRequest(), (EditText) dialog.findViewById(R.id.contact)));
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.cancel();
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
