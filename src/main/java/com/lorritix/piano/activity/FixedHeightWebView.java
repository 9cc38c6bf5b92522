/*
 * WebView that, before every measure pass, pins its height to the activity's webViewHeight once
 * that value is known.
 */
package com.lorritix.piano.activity;

import android.content.Context;
import android.webkit.WebView;
import android.widget.LinearLayout;

class FixedHeightWebView extends WebView {
	FixedHeightWebView(CarouselFirstActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Zero means the height is not yet captured, since ProgressWebChromeClient fills it in, so
		// measuring stays normal until then.
		if (activity.webViewHeight != 0)
			setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, activity.webViewHeight));
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	final CarouselFirstActivity activity;
}
