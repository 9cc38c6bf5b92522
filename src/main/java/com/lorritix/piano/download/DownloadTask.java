/*
 * Downloads one book or video file over HTTP in successive range requests, appending each chunk to
 * a local file and recording progress as ProgressInfo entries in the shared static taskStates map.
 * The caller constructs the task, calls init to attach the Book, handler and media type, then runs
 * it on a thread. For books, run first fetches the download URL from the server; download then
 * loops over ranges until the byte count reaches the reported total. On completion finishTask
 * saves the book through BookDao and writes the final state, and run removes the task from the
 * runningTasks list for its book id.
 */
package com.lorritix.piano.download;

import android.os.Handler;
import android.os.StatFs;

import com.lorritix.piano.api.BookDownloadUrlRequest;
import com.lorritix.piano.api.FinishedDownloadRequest;
import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.BookDao;
import com.lorritix.piano.model.Book;
import com.lorritix.piano.model.ProgressInfo;
import com.lorritix.piano.transfer.HttpHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpResponseException;

public class DownloadTask implements Runnable {

	/**
	 * Set to the book id in init and used as the taskStates key for every media type except -1.
	 */
	private String taskKey;

	/**
	 * The value -1 marks a video download: the file is truncated at start, states are keyed by id
	 * plus "video", no URL lookup or finished-download report happens, and the cancel check inside
	 * the read loop is skipped.
	 */
	private int mediaType;

	public String url = "";

	private String filePath = "";

	private int sequence = 1;

	// 是否正在下载
	public boolean running = false;

	public boolean cancelled = false;

	// 是否下载完成
	public boolean completed = false;

	/**
	 * Taken from a "status" response header and kept across chunks; empty or "0" lets the download
	 * go on, "-3" ends it with state 5, and any other value ends it with state 2.
	 */
	private String responseStatus = "";

	private String progressText = "";

	private int progress;

	private String totalKb = "";

	// 保存下载文件状态
	public static Map<String, ProgressInfo> taskStates = Collections.synchronizedMap(new HashMap<String, ProgressInfo>());

	// 保存新下载任务
	public static Map<String, List<DownloadTask>> runningTasks = new HashMap<String, List<DownloadTask>>();

	// 文件总大小
	private long totalBytes = 2 * 1024 * 1024;

	/**
	 * Filled from the existing file length in init and used as the first range offset, so a
	 * partial file resumes where it stopped.
	 */
	private long downloadedBytes = 0l;

	public Book taskInfo;

	private Handler progressHandler;

	/**
	 * init must be called before run, because postStatus and run dereference taskInfo, which only
	 * init sets.
	 */
	public DownloadTask(String url, String filePath) {
		this.url = url;
		this.filePath = filePath;
		this.running = true;
		this.cancelled = false;

	}

	/**
	 * The handler binds to the looper of the thread that constructs this task, so the toasts show
	 * there rather than on the download thread.
	 */
	private Handler toastHandler = new DownloadMessageHandler(this);

	private final int MSG_UNZIP_FAILED = 1001;
	private final int MSG_NO_SPACE = 1002;
	private final int MSG_NETWORK_ERROR = 1003;

	public long lastUpdateTime = 0;

	private void download() {
		InputStream inputStream = null;
		FileOutputStream fos = null;
		try {

			if (this.url == null || "".equals(this.url))
				return;
			File downloadDir = new File(PianoApp.dataDir);
			if (!downloadDir.exists())
				downloadDir.mkdirs();
			File file = new File(filePath);
			// 从视频列表进行下载
			if (mediaType == -1) {
				file.delete();
				file.createNewFile();
				downloadedBytes = 0l;
			}
			if (!file.exists()) {
				file.createNewFile();
			}
			// 从那个位置开始下载 断点续传
			long start = downloadedBytes;

			// Opened in append mode, so each chunk lands after the previous one and start must
			// keep matching the file length.
			fos = new FileOutputStream(file, true);
			HttpHelper httpHelper = new HttpHelper();

			while (true) {
				if (cancelled) {
					return;
				}
				postStatus(3, 0);
				// Each pass requests the range beginning at start with length 20480; the outer
				// loop repeats until start reaches totalBytes or the task is cancelled.
				HttpResponse response = httpHelper.executeRange(start, 20480l,
						this.url);

				if (response == null)
					postStatus(2, "null");
				// A Content-Range of "bytes 0-20479/1048576" sets totalBytes to 1048576;
				// Content-Length is used only when no Content-Range header is present.
				Header headers[] = response.getAllHeaders();
				for (Header header : headers) {
					if (header.getName() != null) {
						if ("status".equals(header.getName().toLowerCase()))
							responseStatus = header.getValue();
						else if ("Content-Range".equals(header.getName())) {
							String contentRange = header.getValue();
							if (contentRange != null
									&& !"".equals(contentRange.trim())
									&& contentRange.indexOf("/") != -1)
								totalBytes = Long.valueOf(contentRange
										.substring(contentRange.indexOf("/") + 1));
						} else if ("Content-Length".equals(header.getName())
								&& response.getFirstHeader("Content-Range") == null) {
							totalBytes = Long.valueOf(header.getValue());
						}
					}
				}

				// The space check only shows a toast; the download continues either way.
				if (!hasEnoughSpace(this.filePath, totalBytes))
					toastHandler.sendEmptyMessage(MSG_NO_SPACE);
				// An offset at or past the total means the local file is stale or already
				// complete, so it is emptied and the offset restarts from zero.
				if (start >= totalBytes) {
					fos.getChannel().truncate(0);
					start = 0;
				}
				if (responseStatus.equals("-3")) {
					postStatus(5, 100);
					return;
				}
				if (!responseStatus.equals("")
						&& !responseStatus.equals("0")) {
					postStatus(2, null);
					return; /* 未成功下载 */
				}
				totalKb = "" + totalBytes / 1024;

				inputStream = response.getEntity().getContent();
				if (inputStream == null) {
					finishTask(1, null);
					continue;
				}
				byte[] buffer = new byte[40960];

				int readCount = 0;

				while ((readCount = inputStream.read(buffer)) != -1) {
					fos.write(buffer, 0, readCount);
					fos.flush();
					// start advances by exactly the bytes written, keeping it equal to the file
					// length.
					start += readCount;

					// Progress is only posted below the total; the final 100 is posted by the
					// completion branch.
					if (start < totalBytes) {
						lastUpdateTime = System.currentTimeMillis();
						updateProgress(start);
					}

					// A cancelled book download drops its taskStates entry and closes the client
					// at once; a video download finishes reading the current chunk first.
					if (cancelled && mediaType != -1) {
						if (taskStates.get(taskInfo.bookId) != null)
							taskStates.remove(taskInfo.bookId);
						httpHelper.closeClient();
						break;
					}
				}

				if (cancelled) {
					httpHelper.closeClient();
					break;
				}

				// Passing the file gives finishTask a non-null argument, so the book record is
				// saved.
				if (start >= totalBytes) {
					postStatus(3, 100);
					running = false;
					finishTask(4, file);
					break;
				}
			}
		} catch (HttpResponseException he) {
			postStatus(2, null);
		} catch (ClientProtocolException e) {
			postStatus(2, null);
		} catch (IOException e) {
			postStatus(2, null);
		} catch (Exception e) {
			postStatus(2, null);
		} finally {
			// Cleared on every exit path, including returns and exceptions; errors while closing
			// the streams are ignored.
			running = false;
			try {
				if (fos != null)
					fos.close();
				if (inputStream != null)
					inputStream.close();
			} catch (IOException e) {

			}
		}
	}

	/**
	 * Example: start 524288 with totalBytes 2097152 gives "512KB/2048KB" and progress 25;
	 * multiplying by 100 before dividing keeps integer precision, and the cap holds when the bytes
	 * written exceed the total.
	 */
	private void updateProgress(long start) {
		progressText = start / 1024 + "KB" + "/" + totalKb + "KB";
		progress = (int) ((start * 100) / totalBytes);
		if (progress > 100)
			progress = 100;
		postStatus(3, progress);
	}

	/**
	 * True only when free space on the file's filesystem is at least twice the download size and
	 * at least 400 MB; for example 150000 free blocks of 4096 bytes give 614400000 bytes, enough
	 * for a 2 MB file.
	 */
	private boolean hasEnoughSpace(String localurl, long sizetoLoad) {
		StatFs statfs;
		long blocksize;
		long availblocks_number;
		long avilsize;
		boolean flag;
		statfs = new StatFs(localurl);
		blocksize = statfs.getBlockSize();
		availblocks_number = statfs.getAvailableBlocks();
		avilsize = blocksize * availblocks_number;
		flag = (sizetoLoad * 2 <= avilsize && avilsize >= (400 * 1024 * 1024));
		return flag;
	}

	/**
	 * Each call replaces the map entry with a fresh ProgressInfo, so the map holds only the latest
	 * state per key; rank takes the passed value or else the last computed progress, and both
	 * remaining and total carry the media type. The handler then gets the state as a message.
	 */
	public void postStatus(int taskState, Object sequence) {
		ProgressInfo progress = new ProgressInfo();
		progress.label = taskInfo.bookId;
		progress.remaining = mediaType;
		progress.total = mediaType;
		if (sequence != null)
			progress.rank = (Integer) sequence;
		else
			progress.rank = this.progress;
		progress.score = taskState;
		progress.done = 1;

		if (mediaType == -1)
			taskStates.put(taskInfo.bookId + "video", progress);
		else
			taskStates.put(taskKey, progress);
		sendStatus(taskState, progress.rank);
	}

	/** Tells the handler (what = task state, arg1 = progress, arg2 = media type, obj = book id). */
	private void sendStatus(int taskState, int rank) {
		if (progressHandler != null)
			progressHandler.sendMessage(progressHandler.obtainMessage(taskState, rank, mediaType, taskInfo.bookId));
	}

	public void init(Handler handler, Book book, int mediaType) {
		this.progressHandler = handler;
		// its own copy: the screens mark their book open while this one is saved as still zipped
		this.taskInfo = book.copy();
		taskKey = book.bookId;
		this.mediaType = mediaType;
		this.postStatus(3, 0);

		File file = new File(filePath);
		// An existing file's length becomes the resume offset.
		if (file.exists()) {
			downloadedBytes = file.length();
		}
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * 下载完成后更新并保存书籍记录,再写入任务状态
	 */
	public void finishTask(int taskState, Object e) {
		// Acts only on a non-null argument; download passes the File on success and null when the
		// response has no content stream.
		if (e != null) {
			// Only book downloads with a handler report completion to the server, using the device
			// id and book id.
			if (progressHandler != null && mediaType != -1) {
				FinishedDownloadRequest request = new FinishedDownloadRequest(
						progressHandler);
				request.requestFinishedDownload(PianoApp.deviceId,
						taskInfo.bookId);
			}
			taskInfo.hasDown = "1";
			BookDao biz = new BookDao();
			taskInfo.status = "2";
			if (mediaType == -1) {
				taskInfo.videoDownloaded = "true";
			} else {
				taskInfo.status = "-1";
				taskInfo.videoDownloaded = "";
				// A book takes its server version as the local version and a sort order one past
				// the current maximum, placing it after the stored books.
				taskInfo.localVersion = taskInfo.bookVers;
				int maxSortId = biz.getMaxSortId();
				taskInfo.sortId = maxSortId + 1;
			}

			biz.saveBook(taskInfo);
			biz.close();

			ProgressInfo progress = new ProgressInfo();
			progress.label = taskInfo.bookId;
			progress.score = taskState;
			progress.remaining = mediaType;
			progress.total = mediaType;
			try {
				Thread.sleep(400);
			} catch (InterruptedException e2) {
				e2.printStackTrace();
			}

			if (mediaType == -1)
				taskStates.put(taskInfo.bookId + "video", progress);
			else
				taskStates.put(taskKey, progress);
			sendStatus(taskState, 100);
		}
	}

	@Override
	public void run() {

		// Lowers the thread priority so downloading competes less with the UI thread.
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		try {
			// For books the URL comes from the server; a null reply shows a network toast and
			// posts state 5, yet download still runs with the URL already set and returns at once
			// if it is empty.
			if (mediaType != -1 && !cancelled) {
				BookDownloadUrlRequest urlRequest = new BookDownloadUrlRequest();
				HashMap data = urlRequest.getBookDownloadUrl(
						PianoApp.deviceId, taskKey);
				if (data == null) {
					toastHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
					postStatus(5, null);
				} else {
					Object state = data.get("state");
					// Any state other than "0" fails the task with state 2 and skips the download.
					if (!"0".equals(state)) {
						postStatus(2, null);
						return;
					}
					String url = (String) data.get("data");
					this.setUrl(url);
				}
			}
			download();
			// runningTasks maps a book id to a List of tasks; this task removes itself once
			// download returns.
			if (runningTasks.get(taskInfo.bookId) != null)
				((List) runningTasks.get(taskInfo.bookId)).remove(this);
			if (taskStates.get(taskInfo.bookId) != null
					&& this.cancelled && mediaType != -1)
				taskStates.remove(taskInfo.bookId);
		} catch (Exception e) {
		}
	}

}
