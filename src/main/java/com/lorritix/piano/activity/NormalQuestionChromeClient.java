package com.lorritix.piano.activity;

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
        this.activity.progressBar.setVisibility(0);
        this.activity.progressBar.setProgress(progress);
        if (progress == 100) {
            this.activity.progressBar.setVisibility(8);
        }
        super.onProgressChanged(webView, progress);
    }
}
