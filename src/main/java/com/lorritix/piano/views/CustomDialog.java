package com.lorritix.piano.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.lorritix.violinstave.R;

/**
 * 无标题的自定义内容对话框
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, View contentView) {
		super(context, R.style.dialog);
		setContentView(contentView);
	}
}
