/*
 * WebViewClient that hands every navigation URL to JsUrlHandler first; when the handler claims it,
 * returning true stops the WebView loading it, otherwise default behaviour applies.
 */
package com.lorritix.piano.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorritix.piano.jsbridge.JsUrlHandler;

class UrlOverrideWebViewClient extends WebViewClient {
	UrlOverrideWebViewClient(CarouselFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (!JsUrlHandler
				.getInstance(activity.context).handleUrl(url))
			return super.shouldOverrideUrlLoading(view, url);
		else
			return true;
	}

	final CarouselFirstActivity activity;
}
