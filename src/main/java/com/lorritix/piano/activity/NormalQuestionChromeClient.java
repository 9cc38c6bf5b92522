/*
 * Mirrors the WebView's page-load progress in the activity's progress bar, and hides the bar once
 * progress reaches 100.
 */
package com.lorritix.piano.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class NormalQuestionChromeClient extends WebChromeClient
{
    final NormalQuestionActivity activity;
    
    NormalQuestionChromeClient(final NormalQuestionActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onProgressChanged(final WebView webView, final int progress) {
        // The bar is made visible on every update, so a new page load brings it back after an
        // earlier load hid it.
        this.activity.progressBar.setVisibility(View.VISIBLE);
        this.activity.progressBar.setProgress(progress);
        if (progress == 100) {
            this.activity.progressBar.setVisibility(View.GONE);
        }
        super.onProgressChanged(webView, progress);
    }
}
