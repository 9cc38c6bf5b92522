package com.lorritix.piano.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorritix.violinstave.R;

/**
 * 常见问题(网页)
 */
public class NormalQuestionActivity extends Activity {

	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		((TextView) findViewById(R.id.page_title)).setText(R.string.normal_question);
		progressBar = (ProgressBar) findViewById(R.id.page_progress);
		findViewById(R.id.back).setOnClickListener(new NormalQuestionBackListener(this));
		WebView webView = (WebView) findViewById(R.id.page_web);
		webView.setWebChromeClient(new NormalQuestionChromeClient(this));
		webView.loadUrl("http://service.example/page/faq.html");
	}
}
