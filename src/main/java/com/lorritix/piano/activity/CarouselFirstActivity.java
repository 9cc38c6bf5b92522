package com.lorritix.piano.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorritix.violinstave.R;

/**
 * 轮播图（类别1）、系统消息和书架广告的链接页：网页、加载进度，标题为空时取网页标题；
 * 网页里的js://链接交给JsUrlHandler。
 * extra：Title、ID、Category、HtmlUrl、MusicUrl、TextValue、AdType
 */
public class CarouselFirstActivity extends Activity {

	Context context;
	ProgressBar progressBar;
	View contentLayout;
	WebView webView;
	String title;
	String shareContent;
	TextView titleText;
	int webViewHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_carousel_first);
		title = getIntent().getStringExtra("Title");
		shareContent = getIntent().getStringExtra("HtmlUrl");
		titleText = (TextView) findViewById(R.id.page_title);
		titleText.setText(title);
		progressBar = (ProgressBar) findViewById(R.id.page_progress);
		contentLayout = findViewById(R.id.contentLayout);
		findViewById(R.id.back).setOnClickListener(new CloseClickListener(this));
		findViewById(R.id.share).setOnClickListener(new ShareClickListener(this));

		webView = new FixedHeightWebView(this, this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new ProgressWebChromeClient(this));
		webView.setWebViewClient(new UrlOverrideWebViewClient(this));
		((LinearLayout) contentLayout).addView(webView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		webView.loadUrl(getIntent().getStringExtra("HtmlUrl"));
	}
}
