package com.lorritix.piano.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorritix.violinstave.R;

/**
 * 课程订单的合同(网页)，extra为orderid
 */
public class ContractActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		((TextView) findViewById(R.id.page_title)).setText(R.string.contract);
		findViewById(R.id.page_progress).setVisibility(android.view.View.GONE);
		findViewById(R.id.back).setOnClickListener(this);
		WebView webView = (WebView) findViewById(R.id.page_web);
		webView.setWebChromeClient(new ContractWebChromeClient(this));
		String orderId = getIntent().getStringExtra("orderid");
		webView.loadUrl("http://service.example/page/contract.html?orderid=" + Uri.encode(orderId == null ? "" : orderId));
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
