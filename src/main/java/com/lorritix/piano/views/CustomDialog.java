package com.lorritix.piano.views;

import android.app.Dialog;
import android.content.Context;

import com.lorritix.violinstave.R;

/**
 * 无标题的对话框，内容为给定的布局
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int layoutId) {
		super(context, R.style.dialog);
		setContentView(layoutId);
		setCanceledOnTouchOutside(false);
	}
}
