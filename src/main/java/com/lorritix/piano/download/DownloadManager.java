/*
 * Downloads one URL into a local file with HTTP range requests, so a download can resume from the
 * bytes already stored, and reports each stage to a Handler as numbered messages. start() must run
 * first to set the URL, target path, handler, type, task id and resume offset. run() or download()
 * then does the transfer on the caller's thread. The public running, paused and downloadedBytes
 * fields are shared with other code, which sets paused to stop the loops. Each download, pause and
 * completion also writes a TeacherVideoDao record and PreferenceStore flags.
 */
package com.lorritix.piano.download;

import android.os.Handler;
import android.os.Message;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.database.TeacherVideoDao;
import com.lorritix.piano.transfer.HttpHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpResponseException;

public class DownloadManager implements Runnable {

	private String url = "";
	private String filePath = ""; 
	
	public int type;
	private String statusCode = "";
	private String progressText = "";
	private String totalSizeText = "";
	
	/**
	 * Whole percentage kept by updateProgress and capped at 100.
	 */
	private int percent;
	/**
	 * Defaults to 1 MB until a Content-Range header gives the real size.
	 */
	public int totalBytes;

	/**
	 * Created lazily by getInstance(), but the constructor is public, so other instances can exist
	 * alongside it.
	 */
	private static DownloadManager instance;

	private int maxRetries = 1;
	public boolean running = false;
	public volatile boolean paused = false;
	public boolean responded = false;
	public long downloadedBytes = 0L;
	public long lastOffset = 0L;

	private Handler handler = null;
	public String taskId;

	public static DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	public DownloadManager() {
		totalBytes = 1024 * 1024;
	}

	private void updateProgress(long downloaded) {
		// Builds progress text in KB, using totalSizeText, which download() sets before any bytes
		// are read.
		progressText = ((downloaded / 1024) + "KB/" + totalSizeText + "KB");
		// The product is a long because downloaded is a long, so it cannot overflow int: 512000 of
		// 1048576 bytes gives 51200000 / 1048576 = 48.
		percent = (int) (100 * downloaded / totalBytes);
		if (percent > 100) {
			percent = 100;
		}

		// Message 3 carries the total in arg1 and the downloaded count, boxed as a Long, in obj.
		sendMessage(3, totalBytes, downloaded);
	}

	public void sendMessage(int action, int a, Object obj) {
		if (handler != null) {
			// arg2 always carries the download type, so the receiver can tell the downloads apart.
			Message msg = handler.obtainMessage(action, a, type, obj);
			handler.sendMessage(msg);
		}
	}

	public void sendMessageDelayed(int action, Object obj) {
		if (handler != null) {
			// arg1 is fixed at 100, and the message arrives 300 ms late.
			Message msg = handler.obtainMessage(action, 100, type, obj);
			handler.sendMessageDelayed(msg, 300);
		}
	}

	/**
	 * Stores the settings and sends an initial progress message but starts no thread; run() or
	 * download() must follow.
	 */
	public void start(Handler handler, String url, String filePath, int type,
			long currentSize,String taskId) {
		this.url = url;
		this.filePath=filePath;
		this.handler = handler;
		this.type = type;
		this.taskId = taskId;
		// A currentSize of -1 keeps the existing downloadedBytes, so an earlier offset carries
		// over.
		if (currentSize != -1) {
			downloadedBytes = currentSize;
		}

		running = true;
		paused = false;

		sendMessage(3, totalBytes, downloadedBytes);
		
	}

	public void download() {
		FileOutputStream localFile = null;
		InputStream httpStream = null;
		try {
			// An empty URL returns at once, but the finally block still clears running.
			if ((url == null) || "".equals(url)) {
				return;
			}
			File filepath=new File(PianoApp.dataDir+"video");
			if(!filepath.exists()){
				filepath.mkdirs();
			}
			File file = new File(filePath);
			// A zero offset starts a fresh file; otherwise the file is opened in append mode, so
			// new bytes extend the part already stored.
			if (downloadedBytes == 0) {
				file.delete();
				file.createNewFile();
			}
			localFile = new FileOutputStream(file, true);

			responded = false;
			HttpHelper httpHelper = new HttpHelper();

			// Each pass asks for the range starting at the current offset, so a stream that ends
			// early is requested again from where it stopped.
			while (true) {
				if (paused) {
					break;
				}

				// resume from the bytes already on disk
				HttpResponse response = httpHelper.executeRange(downloadedBytes,
						0, url);

				if (response == null) {
					sendMessage(2, totalBytes, downloadedBytes);
					break;
				}

				for (Header header : response.getAllHeaders()) {
					if (header.getName() != null) {
						if ("status".equals(header.getName().toLowerCase())) {
							statusCode = header.getValue();
						} else if ("Content-Range".equals(header.getName())) {
							String totalStr = header.getValue();

							if ((totalStr != null) && !"".equals(totalStr.trim())
									&& (totalStr.indexOf("/") != -1)) {
								// Takes the total size after the slash, so "bytes 1000-4999/5000"
								// gives 5000, then records the task as downloading.
								totalBytes = Integer.valueOf(totalStr
										.substring(totalStr.indexOf("/") + 1));
								TeacherVideoDao dao=new TeacherVideoDao();
								dao.saveVideo(PreferenceStore.getInstance().getAccountId(), taskId, downloadedBytes+"",
										"true", totalBytes+"","false");
								dao.close();
								PreferenceStore.getInstance().setVideoId(taskId);
								PreferenceStore.getInstance().setIsDowning("true");
							}
						} else if (("Content-Length".equals(header.getName()))
								&& (totalBytes == 1)) {
							totalBytes = Integer.valueOf(header.getValue());
						}
					}
				}
				responded = true;
				// A status of "-3" sends message 5; any other non-empty status ends the loop
				// without a message.
				if (statusCode.equals("-3")) {
					sendMessage(5, totalBytes, downloadedBytes);
					break;
				} else if (!statusCode.equals("")) {
					break;
				}

				totalSizeText = (totalBytes / 1024 + "");

				httpStream = response.getEntity().getContent();

				if (httpStream != null) {
					byte[] buf = new byte[1024 * 40];
					int ch = 0;
					while (true) {
						ch = httpStream.read(buf);
						if (ch != -1) {
							localFile.write(buf, 0, ch);
							// Flushing each 40 KB chunk keeps the file length in step with
							// downloadedBytes for a later resume.
							localFile.flush();

							downloadedBytes += ch;

							if (downloadedBytes < totalBytes) {
								updateProgress(downloadedBytes);
							}
							// Pausing closes the HTTP client and saves the offset reached, so a
							// later start() can resume from it.
							if (paused) {
								httpHelper.closeClient();
								TeacherVideoDao dao=new TeacherVideoDao();
			    				dao.saveVideo(PreferenceStore.getInstance().getAccountId(), taskId, downloadedBytes+"",
			    						"false", totalBytes+"","false");
			    				dao.close();
			    				PreferenceStore.getInstance().setIsDowning("false");
								break;
							}
						} else {
							break;
						}
					}

					// Completion sends a final progress message, then a delayed message 4, and
					// marks the record finished with "true" as its last argument.
					if (downloadedBytes >= totalBytes) {
						sendMessage(3, totalBytes, downloadedBytes);
						sendMessageDelayed(4,downloadedBytes);
						running=false;
						TeacherVideoDao dao=new TeacherVideoDao();
	    				dao.saveVideo(PreferenceStore.getInstance().getAccountId(), taskId, downloadedBytes+"",
	    						"false", totalBytes+"","true");
	    				dao.close();
	    				PreferenceStore.getInstance().setIsDowning("false");
						break;
					}
				} else {
					sendMessageDelayed(1, null);
				}
			}
		} catch (HttpResponseException e) {
			sendMessage(2, totalBytes, downloadedBytes);
			
			
		} catch (ClientProtocolException e) {
			sendMessage(2, totalBytes, downloadedBytes);
			
		} catch (IOException e) {
			sendMessage(2, totalBytes, downloadedBytes);
			
		} catch (Exception e) {
			sendMessage(2, totalBytes, downloadedBytes);
			
		} finally {
			running = false;
			// An empty status on an unfinished download means the loop ended without a server
			// status, so the offset and total are saved with null as the last field.
			if(statusCode.equals("") && downloadedBytes < totalBytes){
				TeacherVideoDao dao=new TeacherVideoDao();
				dao.saveVideo(PreferenceStore.getInstance().getAccountId(), taskId, downloadedBytes+"",
						"false", totalBytes+"",null);
				dao.close();
				PreferenceStore.getInstance().setIsDowning("false");
			}
			try {
				if (localFile != null)
					localFile.close();
				if (httpStream != null)
					httpStream.close();

			} catch (IOException e) {
			}
		}
	}

	@Override
	public void run() {
		// Lowers the thread priority so the transfer competes less with the UI thread.
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		try {
			download();
		} catch (Exception e) {

		}
	}

}
