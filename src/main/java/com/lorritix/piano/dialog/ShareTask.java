package com.lorritix.piano.dialog;

import android.content.Context;

/**
 * 轮播页的分享：标题、链接、分享图交给分享选择
 */
public class ShareTask extends ShareDialog {

	public ShareTask(Context context, String title, String content, String imageUrl, String name, String type) {
		super(context, title, content, imageUrl, name, type);
	}

	public void share() {
		show();
	}
}
