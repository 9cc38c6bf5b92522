package com.lorritix.piano.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.lorritix.piano.transfer.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 分享前先把图片取到缓存里(分享界面读这个文件)，再在主线程打开分享界面
 */
class ShareImageTask implements Runnable {
	final Context context;
	final Intent intent;
	final File file;
	final String imageUrl;
	private boolean fetched;

	ShareImageTask(Context context, Intent intent, File file, String imageUrl) {
		this.context = context;
		this.intent = intent;
		this.file = file;
		this.imageUrl = imageUrl;
	}

	@Override
	public void run() {
		if (fetched) {
			context.startActivity(intent);
			return;
		}
		if (!file.exists()) {
			try (InputStream in = new URL(imageUrl).openStream();
					OutputStream out = new FileOutputStream(file)) {
				ImageLoader.copyStream(in, out);
			} catch (Exception e) {
				file.delete();
			}
		}
		fetched = true;
		new Handler(Looper.getMainLooper()).post(this);
	}
}
