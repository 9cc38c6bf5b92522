package com.lorritix.piano.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorritix.piano.transfer.DialogUtil;
import com.lorritix.violinstave.R;

/**
 * 金豆说明(网页，页面内不跳转)
 */
public class GoldActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		((TextView) findViewById(R.id.page_title)).setText(R.string.gold_explain);
		findViewById(R.id.page_progress).setVisibility(android.view.View.GONE);
		findViewById(R.id.back).setOnClickListener(this);
		DialogUtil.showDialog(this);
		WebView webView = (WebView) findViewById(R.id.page_web);
		webView.setWebViewClient(new GoldWebViewClient(this));
		webView.loadUrl("http://service.example/page/gold.html");
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
