/*
 * Second-stage client for non-"sina" logins: each later navigation shows DialogUtil's dialog and
 * passes the URL to handleRedirectUrl. Returning true keeps the WebView from loading it.
 */
package com.lorritix.piano.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorritix.piano.transfer.DialogUtil;

class OtherLoginWebViewClient extends WebViewClient
{
    final OtherLoginMethodActivity activity;
    
    OtherLoginWebViewClient(final OtherLoginMethodActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(final WebView webView, final String s) {
        DialogUtil.showDialog(this.activity.context);
        this.activity.handleRedirectUrl(s);
        return true;
    }
}
