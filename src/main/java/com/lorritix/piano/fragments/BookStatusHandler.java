/*
 * Updates the online book screen when download messages arrive. It first adjusts shared download
 * state and the book's fields, then redraws the download button and progress bar. It reads and
 * clears the current book's entries in DownloadTask's taskStates and runningTasks maps, and does
 * nothing while no book is set.
 */
package com.lorritix.piano.fragments;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.lorritix.piano.model.ProgressInfo;
import com.lorritix.piano.download.DownloadTask;
import com.lorritix.piano.views.ProgressButton;
import com.lorritix.violinstave.R;

class BookStatusHandler extends Handler {

	final OnlineBookFragment fragment;
	
	BookStatusHandler(OnlineBookFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (fragment.book != null) {
			// Code 2 is a download error: a toast is shown and both entries for the book are
			// dropped, so the next tap starts over.
			if (msg.what == 2) {
				Toast.makeText(fragment.context, "下载错误请重试", Toast.LENGTH_SHORT).show();
				if (DownloadTask.taskStates.get(fragment.book.bookId) != null) {
					DownloadTask.taskStates.remove(fragment.book.bookId);
				}
				if (DownloadTask.runningTasks.get(fragment.book.bookId) != null) {
					DownloadTask.runningTasks.remove(fragment.book.bookId);
				}
			} else if (msg.what == 5) {
				// Code 5 only drops the book's progress entry.
				if (DownloadTask.taskStates.get(fragment.book.bookId) != null) {
					DownloadTask.taskStates.remove(fragment.book.bookId);
				}
			} else if (msg.what == 3) {
				if (DownloadTask.taskStates.get(fragment.book.bookId) != null) {
					// Code 3 marks the book downloaded only once progress reaches 100.
					if (DownloadTask.taskStates.get(fragment.book.bookId).rank == 100) {
						fragment.book.status = "1";
						fragment.book.downloadState = 2;
						fragment.book.localVersion = fragment.book.bookVers;
					}
				}
			} else if (msg.what == 4) {
				if (DownloadTask.taskStates.get(fragment.book.bookId) != null) {
					// Code 4 applies only when obj names this book. It then clears the progress
					// entry and marks the book downloaded at the server's version.
					if (fragment.book.bookId.equals(msg.obj)) {
						DownloadTask.taskStates.remove(fragment.book.bookId);
						fragment.book.status = "1";
						fragment.book.downloadState = 2;
						fragment.book.localVersion = fragment.book.bookVers;
					}
				}
			}
			ProgressButton progressButton = (ProgressButton) fragment.view.findViewById(R.id.progressButton);
			Button downloadButton = (Button) fragment.view.findViewById(R.id.downLoad);
			if (fragment.book.status.equals("1")) {
				downloadButton.setBackgroundResource(R.drawable.online_recommend_open);
				progressButton.setVisibility(View.GONE);
			} else {
				ProgressInfo progressInfo = DownloadTask.taskStates.get(fragment.book.bookId);
				downloadButton.setVisibility(View.VISIBLE);
				// done 1 marks a download in progress, so rank 40 shows the bar at 40.
				if (progressInfo != null && progressInfo.done == 1) {
					downloadButton.setBackgroundResource(R.drawable.online_recommend_downing);
					progressButton.setVisibility(View.VISIBLE);
					progressButton.setProgress(progressInfo.rank);
				} else {
					// Status "0" shows the download image, and any other status except "1" shows
					// the update image.
					if (fragment.book.status.equals("0")) {
						downloadButton.setBackgroundResource(R.drawable.download_btn);
					} else {
						downloadButton.setBackgroundResource(R.drawable.book_update);
					}
					progressButton.setVisibility(View.GONE);
				}
			}
		}
	}
}
