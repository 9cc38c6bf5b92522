/*
 * Uploads a file with a name and option through QqShareUploader on a new thread started by
 * share(), then posts the upload result string to the given Handler as message 26. run() prepares
 * a Looper on that thread before the upload runs.
 */
package com.lorritix.piano.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorritix.piano.net2.QqShareUploader;

import java.io.File;

public class TencentWeiboShare implements Runnable {
	private Context context;
	private Handler handler;

	private String result;
	private File file;
	private String name;
	private String option;

	public TencentWeiboShare(Context context, Handler handler, File file,String name,String option) {

		this.context = context;
		this.handler = handler;
		this.file = file;
		this.name=name;
		this.option=option;
	}

	private void doWork() {
		QqShareUploader qqShareUploader = new QqShareUploader();

		result = qqShareUploader.uploadStatus(file,name,option);

		Message msg = new Message();
		msg.what = 26;
		msg.obj = result;
		handler.sendMessage(msg);

	}

	public void share() {
		new Thread(this).start();
	}

	@Override
	public void run() {
		Looper.prepare();
		doWork();
	}
}
