package com.lorritix.piano.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中的进度框
 */
public class LoadingDialog {

	public Dialog dialog;
	private boolean cancelable = true;

	public void init(Context context) {
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("请稍候...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(cancelable);
		dialog = progressDialog;
	}

	public void show(Context context) {
		show(context, null);
	}

	public void show(Context context, String message) {
		if (dialog == null || dialog.getContext() != context) {
			init(context);
		}
		if (message != null) {
			((ProgressDialog) dialog).setMessage(message);
		}
		dialog.show();
	}

	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		if (dialog != null) {
			dialog.setCancelable(cancelable);
		}
	}

	/**
	 * 再次显示上一次初始化过的进度框
	 */
	public void show() {
		if (dialog != null) {
			dialog.show();
		}
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	// 各处调用的关闭进度框的名字
	public void close() {
		dismiss();
	}

	public void stopLoading() {
		dismiss();
	}

	public void dismissLoading() {
		dismiss();
	}

	public void finishLoading() {
		dismiss();
	}
}
