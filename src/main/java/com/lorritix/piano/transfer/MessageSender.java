/*
 * Polls DownloadTask.taskStates on its own thread every 400 ms and posts one Message per entry to
 * the handler, carrying score, rank, total and label in what, arg1, arg2 and obj.
 */
package com.lorritix.piano.transfer;

import android.os.Handler;
import android.os.Message;

import com.lorritix.piano.model.ProgressInfo;
import com.lorritix.piano.download.DownloadTask;

import java.util.Map;
import java.util.Set;

public class MessageSender implements Runnable {
	private Handler handler;
	private Thread thread;
	public static volatile boolean running;
	public volatile boolean stopRequested = false;
	private int sleepInterval = 400;

	public void startSending() {
		if (thread == null)
			thread = new Thread(this);
		if (!thread.isAlive())
			thread.start();

	}

	public void setHandler(Handler h) {
		handler = h;
	}

	@Override
	public void run() {
		// Loops only while the static running flag is true and stopRequested is false, so running
		// must be set before startSending or the thread exits at once.
		while (running && !stopRequested) {
			try {
				for (Map.Entry m : (Set<Map.Entry>) (Set) DownloadTask.taskStates
						.entrySet()) {
					Message msg = new Message();
					msg.what = ((ProgressInfo) m.getValue()).score;
					msg.arg1 = ((ProgressInfo) m.getValue()).rank;
					msg.arg2 = ((ProgressInfo) m.getValue()).total;
					msg.obj = ((ProgressInfo) m.getValue()).label;
					// Entries with done 0 and score 3 are skipped; a negative done is reset to 0
					// before the message goes out.
					if(((ProgressInfo) m.getValue()).done==0&&((ProgressInfo) m.getValue()).score==3){
						continue;
					}
					if(((ProgressInfo) m.getValue()).done<0){
						((ProgressInfo) m.getValue()).done=0;
					}
					handler.sendMessage(msg);
				}
				Thread.sleep(sleepInterval);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
