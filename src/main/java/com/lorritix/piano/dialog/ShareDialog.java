package com.lorritix.piano.dialog;

import android.content.Context;
import android.content.Intent;

/**
 * 分享选择：把分享语和链接交给系统的分享列表（标题为作品名）。
 * 系统分享只带文字，分享图 imageUrl 和来源 type（"0" 作品详情）不随之发出
 */
public class ShareDialog {

	private Context context;
	private String title;
	private String linkUrl;
	private String name;

	public ShareDialog(Context context, String title, String linkUrl, String imageUrl, String name, String type) {
		this.context = context;
		this.title = title;
		this.linkUrl = linkUrl;
		this.name = name;
	}

	public void show() {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, name);
		send.putExtra(Intent.EXTRA_TEXT, title + linkUrl);
		context.startActivity(Intent.createChooser(send, name));
	}
}
