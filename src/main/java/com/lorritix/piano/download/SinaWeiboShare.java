/*
 * Uploads a file with a key and option through WeiboShareUploader on a new thread started by
 * share(). It then sends the uploader's result to the handler as message 27, with the result as its
 * object.
 */
package com.lorritix.piano.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorritix.piano.net2.WeiboShareUploader;

import java.io.File;

public class SinaWeiboShare implements Runnable {

	private Context context;
	private Handler handler;
	private File file;
	private String key;
	private String option;
	private String result;
	
	public SinaWeiboShare(Context context,Handler handler, File file, String key,String option) {
		this.context = context;
		this.handler = handler;
		this.file = file;
		this.key = key;
		this.option=option;
	}
	
	private void process() {     
		WeiboShareUploader shareService=new WeiboShareUploader();
		result=shareService.uploadStatus(file, key, option);
		// The message is created on the worker thread and delivered on the handler's thread.
		Message msg=new Message();
		msg.what=27;
		msg.obj=result;
		handler.sendMessage(msg);
	}
	
	public void share() {
		Thread th=new Thread(this);
		th.start();
	}

	@Override
	public void run() {
		Looper.prepare();
		process();		
	}
}
