/*
 * Background service that, on each start request, resumes interrupted downloads. These are a
 * pending video download recorded in PreferenceStore and any saved list of books still
 * downloading. A start with a "tag" extra of "Start" returns at once and resumes nothing. Book
 * tasks are registered in DownloadTask.runningTasks and queued on PianoApp.downloadExecutor.
 */
package com.lorritix.piano.app;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.download.DownloadManager;
import com.lorritix.piano.download.DownloadTask;
import com.lorritix.piano.model.Book;
import com.lorritix.piano.transfer.NetworkUtil;
import com.lorritix.piano.transfer.SignUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PianoAppService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		if (intent != null) {
			if ("Start".equals(intent.getStringExtra("tag"))) {
				return;
			}
		}

		// The saved flag is the string "true". The download restarts from the current file length,
		// so a 3,000,000-byte partial file resumes at byte 3,000,000.
		if (PreferenceStore.getInstance().getIsDowning().equals("true")){
			String accountId = PreferenceStore.getInstance().getAccountId();
			String token = PreferenceStore.getInstance().getToken();
			String videoId = PreferenceStore.getInstance().getVideoId();
			String path = PianoApp.dataDir + "video/" + videoId + ".mp4";
			String url = "http://api.music-lessons.example/services/upanddown.ashx?action=17&" + "accountid=" + accountId + "&token="
					+ token + "&vedioid=" + videoId + SignUtil.buildSign("17", accountId);
			File file = new File(PianoApp.dataDir + "video/" + videoId + ".mp4");
			long downSize = 0;
			if (file != null) {
				if (file.exists()) {
					downSize = file.length();
				}
			}
			DownloadManager.getInstance().start(null, url, path, 0, downSize,
					videoId);
		}
		// The manager runs as a Runnable on its own thread, and it is started even when no video
		// download was resumed.
		new Thread(DownloadManager.getInstance()).start();
		
		List<Book> books = PreferenceStore.getInstance().getDownloadingBooks();

		if (books != null && books.size() > 0) {
			// Returns only when there is no network and the user chose not to continue. With a
			// network, the books resume regardless of that choice.
			if (!NetworkUtil.isNetworkAvailable(PianoApp.getInstance())
					&& "false".equals(PreferenceStore.getInstance().getWhetherToContinue()))
				return;
			Handler handler = new Handler();
			for (int i = 0; i < books.size(); ++i) {
				Book book = books.get(i);
				// the store's books are the device's (BookListRequest); the saved entry keeps no account
				book.accountId = PianoApp.deviceId;
				String path = PianoApp.dataDir + book.bookId + ".zip";
				DownloadTask task = new DownloadTask("", path);
				// Tasks for the same book share one list keyed by bookId, which is created on
				// first use.
				List<DownloadTask> taskList = (List<DownloadTask>) DownloadTask.runningTasks
						.get(book.bookId);
				task.cancelled = false;
				task.init(handler, book, 0);
				if (taskList == null) {
					taskList = new ArrayList<DownloadTask>();
					DownloadTask.runningTasks.put(book.bookId, taskList);
				}
				((List<DownloadTask>) DownloadTask.runningTasks.get(book.bookId)).add(task);
				// The executor has one thread, so the books download one after another.
				PianoApp.downloadExecutor.execute(task);
			}
			// The saved list is cleared so that a later start does not queue the same books again.
			PreferenceStore.getInstance().setDownloadingBooks(null);
		}
		super.onStart(intent, startId);
	}

}
