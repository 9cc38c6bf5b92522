/*
 * Receives unzip results from UnzipTask on the Looper of the thread that created
 * BookDownloadManager. On success it closes the loading dialog and opens BookLocalStaveActivity
 * for the book id in msg.obj. On failure it closes the dialog and shows a toast. It uses the
 * context and dialog that openBook stored on the manager.
 */
package com.lorritix.piano.transfer;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorritix.piano.activity.book.BookLocalStaveActivity;
import com.lorritix.piano.app.PianoApp;

class UnzipHandler extends Handler{
	
	final BookDownloadManager manager;
	UnzipHandler(BookDownloadManager manager){
		this.manager = manager;
	}
	@Override
	public void handleMessage(Message msg){
		// unzip succeeded
		if(msg.what == 1000){
			manager.loadingDialog.dismiss();
			Intent i = new Intent(manager.context, BookLocalStaveActivity.class);
			i.putExtra("bookId", (String)msg.obj);
			manager.context.startActivity(i);
		}
		// unzip failed
		if(msg.what == 1001){
			manager.loadingDialog.dismiss();
			Toast.makeText(PianoApp.getInstance(), "解压失败请重试", Toast.LENGTH_SHORT).show();
		}
	}

}
