/*
 * Base of the app's popups: a PopupWindow around one content view, plus the host Activity's window
 * attributes in layoutParams, which a subclass may change (dim the screen, say). preShow readies
 * the window before it is shown; when the popup closes the host window's alpha returns to 1.
 */
package com.lorritix.piano.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class BasePopupWindow {
	protected Context context;
	protected PopupWindow popupWindow;
	protected WindowManager.LayoutParams layoutParams;
	private View contentView;

	public BasePopupWindow(Context context) {
		this.context = context;
		popupWindow = new PopupWindow(context);
		layoutParams = ((Activity) context).getWindow().getAttributes();
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				layoutParams.alpha = 1f;
				((Activity) BasePopupWindow.this.context).getWindow().setAttributes(layoutParams);
			}
		});
	}

	public void setContentView(View view) {
		contentView = view;
		popupWindow.setContentView(view);
	}

	protected void preShow() {
		if (contentView == null) {
			throw new IllegalStateException("setContentView was not called");
		}
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
	}

	public void dismiss() {
		popupWindow.dismiss();
	}
}
