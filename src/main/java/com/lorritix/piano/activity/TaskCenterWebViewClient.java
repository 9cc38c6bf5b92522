/*
 * Keeps link navigation inside the task center WebView. Every URL the page tries to open is loaded
 * into the same view, and returning true stops the system from handling it elsewhere.
 */
package com.lorritix.piano.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class TaskCenterWebViewClient extends WebViewClient {
    final TaskCenterDetailLinkActivity activity;
    TaskCenterWebViewClient(TaskCenterDetailLinkActivity activity){
        this.activity = activity;
    }

    // 重写点击动作,用webview载入
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

}
