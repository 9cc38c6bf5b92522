/*
 * A WebViewClient for the gold page that closes the shared progress dialog once a page finishes
 * loading and keeps the WebView from following navigations.
 */
package com.lorritix.piano.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorritix.piano.transfer.DialogUtil;

class GoldWebViewClient extends WebViewClient {
    final GoldActivity activity;

    GoldWebViewClient(GoldActivity goldactivity) {
        super();
        activity = goldactivity;
    }

    @Override
    public void onPageFinished(WebView webview, String s) {
        super.onPageFinished(webview, s);
        DialogUtil.dismissDialog();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String s) {
        // Returning true tells the WebView that the URL has been handled, so clicked links are not
        // loaded into the view.
        return true;
    }
}
