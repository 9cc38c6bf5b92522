package com.lorritix.piano.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.lorritix.piano.model.TransactionRecord;

/**
 * 任务页面（任务模式2）：在本页的WebView里打开任务的描述链接
 */
public class TaskCenterDetailLinkActivity extends Activity {

	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		setContentView(webView);
		webView.setWebViewClient(new TaskCenterWebViewClient(this));
		TransactionRecord taskInfo = (TransactionRecord) getIntent().getSerializableExtra("taskInfo");
		// 描述链接存在createTime里
		webView.loadUrl(taskInfo.getCreateTime());
	}
}
