/*
 * Handles taps on a book's download button, choosing between opening the book, starting a download
 * and cancelling one. It learns whether a download is running from DownloadTask's shared
 * taskStates and runningTasks maps, both keyed by book id. Starting adds the task to runningTasks
 * and runs it on the app's download executor. Cancelling flags every task for the book and removes
 * both map entries. The button image and progress bar are updated to match.
 */
package com.lorritix.piano.fragments;

import android.view.View;
import android.widget.Button;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.model.ProgressInfo;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.dialog.ContinueDialog;
import com.lorritix.piano.download.DownloadTask;
import com.lorritix.piano.transfer.BookDownloadManager;
import com.lorritix.piano.transfer.NetworkUtil;
import com.lorritix.piano.views.ProgressButton;
import com.lorritix.violinstave.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

class BookButtonClickListener implements View.OnClickListener {

	final BookAdapter adapter;
	final DownloadTask task;
	final Button downloadButton;
	final ProgressButton progressButton;
	
	BookButtonClickListener(BookAdapter adapter, DownloadTask task,
			Button downloadButton, ProgressButton progressButton) {
		this.adapter = adapter;
		this.task = task;
		this.downloadButton = downloadButton;
		this.progressButton = progressButton;
	}

	@Override
	public void onClick(View v) {
		// Status "1" means the book is already available locally, so the tap opens it.
		if (adapter.fragment.book.status.equals("1")) {
			MobclickAgent.onEvent(adapter.fragment.context, "onLineBook", "open");
			BookDownloadManager.getInstance().openBook(adapter.fragment.context, adapter.fragment.handler, adapter.fragment.book);
			
		} else {
			ProgressInfo progressInfo = DownloadTask.taskStates.get(adapter.fragment.book.bookId);
			List<DownloadTask> taskList = DownloadTask.runningTasks.get(adapter.fragment.book.bookId);
			// With no progress entry, nothing is downloading for this book, so the tap starts a
			// download.
			if (progressInfo == null) {
				// With no network and the stored continue preference at "false", a dialog asks
				// first instead of downloading.
				if (!NetworkUtil.isNetworkAvailable(adapter.fragment.context)&&"false".equals(PreferenceStore.getInstance().getWhetherToContinue())) {
					ContinueDialog dialog=new ContinueDialog(adapter.fragment.context, 0);
					dialog.setStringCallback(adapter.fragment.callback);
					dialog.show();
					
					}else {
					MobclickAgent.onEvent(adapter.fragment.context, "onLineBook", "down");
					// Clearing the flag lets a task that was cancelled earlier run again.
					task.cancelled = false;
					downloadButton.setBackgroundResource(R.drawable.online_recommend_downing);
					progressButton.setVisibility(View.VISIBLE);
					progressButton.setProgress(0);
					task.init(adapter.fragment.handler, adapter.fragment.book, 0);
					// Creates the book's task list on first use so that the add below finds it.
					if (taskList == null) {
						taskList = new ArrayList<DownloadTask>();
						DownloadTask.runningTasks.put(adapter.fragment.book.bookId, taskList);
					}
					DownloadTask.runningTasks.get(adapter.fragment.book.bookId).add(task);
					PianoApp.downloadExecutor.execute(task);
				}
			} else {
				// A progress entry with no running tasks leaves everything unchanged.
				if (taskList != null && taskList.size() > 0) {
					MobclickAgent.onEvent(adapter.fragment.context, "onLineBook", "cancel");
					for (int i = 0; i < taskList.size(); i++) {
						DownloadTask downloadTask = taskList.get(i);
						// Tasks are only flagged here, not interrupted.
						downloadTask.cancelled = true;
					}
					if (DownloadTask.runningTasks.get(adapter.fragment.book.bookId) != null) {
						DownloadTask.runningTasks.remove(adapter.fragment.book.bookId);
					}
					if (DownloadTask.taskStates.get(adapter.fragment.book.bookId) != null) {
						DownloadTask.taskStates.remove(adapter.fragment.book.bookId);
					}
					
						if (adapter.fragment.book.status.equals("0")) {
							downloadButton.setBackgroundResource(R.drawable.download_btn);
						} else {
							downloadButton.setBackgroundResource(R.drawable.book_update);
						}
					
						if (adapter.fragment.book.status.equals("2")) {
							downloadButton.setBackgroundResource(R.drawable.book_update);
						} else {
							downloadButton.setBackgroundResource(R.drawable.download_btn);
						}
					progressButton.setVisibility(View.GONE);
					if (adapter.fragment.listAdapter != null) {
						adapter.fragment.listAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}
}
