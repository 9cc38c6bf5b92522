/*
 * A WebChromeClient for the contract page whose progress callback only hands off to the default
 * behaviour.
 */
package com.lorritix.piano.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ContractWebChromeClient extends WebChromeClient {
    final ContractActivity activity;

    ContractWebChromeClient(ContractActivity contractactivity) {
        super();
        activity = contractactivity;
    }

    @Override
    public void onProgressChanged(WebView webview, int i) {
        super.onProgressChanged(webview, i);
    }
}
