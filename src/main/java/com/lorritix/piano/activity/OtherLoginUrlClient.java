/*
 * Intercepts every navigation in the login WebView. For loginType "sina", the URL goes straight to
 * handleRedirectUrl. Otherwise the view switches to OtherLoginWebViewClient and loads the URL.
 */
package com.lorritix.piano.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class OtherLoginUrlClient extends WebViewClient
{
    final OtherLoginMethodActivity activity;
    
    OtherLoginUrlClient(final OtherLoginMethodActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(final WebView webView, final String s) {
        if (this.activity.loginType.equals("sina")) {
            this.activity.handleRedirectUrl(s);
        }
        else {
            webView.setWebViewClient(new OtherLoginWebViewClient(this.activity));
            webView.loadUrl(s);
        }
        // Returning true stops the WebView's own loading, so the URL loads only through the
        // explicit call above.
        return true;
    }
}
