/*
 * WebChromeClient that drives CarouselFirstActivity's progress bar from load progress, records the
 * content layout's height for FixedHeightWebView, and fills a missing title from the page.
 */
package com.lorritix.piano.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {
	ProgressWebChromeClient(CarouselFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setVisibility(View.VISIBLE);
		// The height is captured once, on the first progress event, then stays fixed.
		if (activity.webViewHeight == 0)
			activity.webViewHeight = activity.contentLayout.getHeight();
		activity.progressBar.setProgress(newProgress);
		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.GONE);
			// At 100, a null or empty title is replaced by the page's own title.
			if (activity.title == null || "".equals(activity.title)) {
				activity.title = activity.webView.getTitle();
				activity.titleText.setText(activity.title);
			}
		}
		super.onProgressChanged(view, newProgress);
	}

	final CarouselFirstActivity activity;
}
