/*
 * Handles taps on a BookResultAdapter row's download button: it opens a finished book, starts a
 * download, or cancels one that is running. It reads the book at a fixed list position at click
 * time. It works with other download code through two static maps on DownloadTask, both keyed by
 * book id. taskStates holds an entry once a download has begun, and runningTasks keeps the task
 * objects so they can be cancelled. Started tasks run on PianoApp.downloadExecutor and report
 * through adapter.handler.
 */
package com.lorritix.piano.adapter;

import android.view.View;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.dialog.ContinueDialog;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.download.DownloadTask;
import com.lorritix.piano.model.ProgressInfo;
import com.lorritix.piano.transfer.BookDownloadManager;
import com.lorritix.piano.transfer.NetworkUtil;
import com.lorritix.violinstave.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

 class DownloadButtonListener implements View.OnClickListener{
		private int position;
		private BookResultViewHolder holder;
		final BookResultAdapter adapter;
		 DownloadButtonListener(BookResultAdapter adapter,int position,BookResultViewHolder holder){
			 this.adapter=adapter;
			this.position = position;
			this.holder=holder;
		}
		@Override
		public void onClick(View v){
			// DownloadHandler sets status "1" once a download completes, so these books are opened
			// instead of downloaded.
			if (adapter.books.get(position).status.equals("1")) {//打开书谱
				MobclickAgent.onEvent(adapter.context, "onLineBook", "open");
				BookDownloadManager.getInstance().openBook(adapter.context, adapter.handler, adapter.books.get(position));
			}
			else {//下载书谱
				String filename = PianoApp.dataDir + adapter.books.get(position).bookId + ".zip";
				// Built on every tap but only initialised and run in the start branch below.
				DownloadTask bookDownloadTask = new DownloadTask("", filename);
				ProgressInfo mTaskState = DownloadTask.taskStates.get(adapter.books.get(position).bookId);
				List<DownloadTask> tasks = DownloadTask.runningTasks.get(adapter.books.get(position).bookId);
				// No state entry for this id means nothing is in progress, so the tap starts a
				// download; otherwise the tap cancels.
				if(mTaskState == null){//判断是否开始下载书谱
					// Off Wi-Fi, and while the stored preference is "false", the user must confirm
					// through ContinueDialog, whose result goes to adapter.callback; no task is
					// started here in that case.
					if(!NetworkUtil.isWifiConnected(adapter.context) && "false".equals(PreferenceStore.getInstance().getWhetherToContinue())){//非wifi环境且不记住选择
						ContinueDialog mContinueDialog = new ContinueDialog(adapter.context, 0);
						mContinueDialog.setStringCallback(adapter.callback);//回调接口
						mContinueDialog.show();
					}
					else{//可以下载书谱
						MobclickAgent.onEvent(adapter.context, "onLineBook", "down");
						bookDownloadTask.cancelled=false;//任务可以执行
						holder.downloadButton.setBackgroundResource(R.drawable.online_recommend_downing);
						holder.progressButton.setVisibility(View.VISIBLE);
						holder.progressButton.setProgress(0);
						bookDownloadTask.init(adapter.handler,adapter.books.get(position), position);
						if(tasks == null){
							tasks = new ArrayList<DownloadTask>();
							DownloadTask.runningTasks.put(adapter.books.get(position).bookId, tasks);
						}
						// One id can hold several tasks in its list; all of them are flagged when
						// the user cancels.
						DownloadTask.runningTasks.get(adapter.books.get(position).bookId).add(bookDownloadTask);//保存下载任务
						PianoApp.downloadExecutor.execute(bookDownloadTask);
					}
				}
				else if(tasks != null &&tasks.size()>0){
					MobclickAgent.onEvent(adapter.context, "onLineBook", "cancel");
					// Cancelling only sets the flag on each task; the tasks are not removed from
					// an executor.
					for(int i=0;i<tasks.size();i++){
						DownloadTask t = tasks.get(i);
						t.cancelled=true;//取消书谱下载
					}
					if(DownloadTask.runningTasks.get(adapter.books.get(position).bookId)!=null)
					DownloadTask.runningTasks.remove(adapter.books.get(position).bookId);
					if(DownloadTask.taskStates.get(adapter.books.get(position).bookId)!=null){
						DownloadTask.taskStates.remove(adapter.books.get(position).bookId);
					}
					// Status "2" gets the update icon back, and any other status gets the plain
					// download icon.
					if(adapter.books.get(position).status.equals("2")){
						holder.downloadButton.setBackgroundResource(R.drawable.book_update);
					}else{
						holder.downloadButton.setBackgroundResource(R.drawable.download_btn);
					}
					holder.progressButton.setVisibility(View.GONE);
					adapter.notifyDataSetChanged();
				}
			}
		}
	 
}
