/*
 * Downloads one URL to savePath on a caller-supplied thread, requesting successive 1 MB ranges
 * through HttpHelper and appending each to a single output stream until the reported total is
 * reached or isCancelled is set. Results reach the UI only through an optional Handler: what 1
 * carries text, 2 an error, 3 a percentage, and 4 the finished File after a 300 ms delay. The
 * static isDownloading and isCancelled flags are shared by every instance; the constructor clears
 * isCancelled, and setHandler must be called before run for any message to be delivered.
 */
package com.lorritix.piano.transfer;

import android.os.Handler;

import com.lorritix.piano.app.PianoApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpResponseException;

public class FileDownloader implements Runnable {
	public static boolean isDownloading = false;
	public static boolean isCancelled = false;
	private String url = "";
	private String savePath = "";
	private String contentType = "";
	private String progressText = "";
	private String totalSizeText = "";
	private int progressPercent;
	private int threadCount = 1;
	/**
	 * Starts at 2 MB (2,097,152 bytes) and is replaced once a response gives Content-Range or
	 * Content-Length; publishProgress divides by it.
	 */
	private long totalBytes = 1024 * 1024 * 2;
	private Handler handler = null;

	public FileDownloader(String url, String savePath) {
		this.url = url;
		this.savePath = savePath;
		FileDownloader.isCancelled = false;
	}

	private void download() {
		InputStream inputStream = null;
		FileOutputStream outputStream = null;

		try {
			if (url == null || "".equals(url))
				return;

			long fileSize = 0; // 已下载文件长度
			File dir = new File(PianoApp.dataDir);
			if (!dir.exists()) {
				dir.mkdir();
			}
			File file = new File(savePath);
			// The stream opens without append, so earlier content at savePath is truncated and the
			// first range starts at offset 0.
			file.createNewFile();
			outputStream = new FileOutputStream(file);

			// fetch the file in 1 MB ranges starting at the bytes already written
			while (!isCancelled) {
				// Each request asks for 1,048,576 bytes starting at fileSize, the number of bytes
				// written so far.
				int request = 1024 * 1024;
				HttpResponse response = HttpHelper.getInstance().requestRange(fileSize, request, url);
				if (response == null) {
					sendMessage(2, "null");
				}
				Header[] headers = response.getAllHeaders();
				boolean ranged = false;

				for (int i = 0; i < headers.length; i++) {
					if(headers[i].getName() != null) {
						if ("CONTENT-TYPE".equals(headers[i].getName().toUpperCase()))
							contentType = headers[i].getValue();
						else if ("Content-Range".equalsIgnoreCase(headers[i].getName())) {
							ranged = true;
							String range = headers[i].getValue();
							// For a value such as "bytes 0-1048575/5000000" the text after the
							// slash, 5000000, is the full size; a non-numeric total throws
							// NumberFormatException, which is reported as message 2.
							if(range != null && !"".equals(range.trim()) && range.indexOf("/") != -1){
								totalBytes = Long.valueOf(range.substring(range.indexOf("/") + 1));
							}
						}
					}
				}
				// Without Content-Range the whole body arrives in one response, so its length is
				// the total and the loop ends after this pass.
				if (!ranged && response.getEntity().getContentLength() > 0)
					totalBytes = response.getEntity().getContentLength();
				totalSizeText = (totalBytes / 1024) + "";
				inputStream = response.getEntity().getContent();

				if (inputStream != null) {
					int byteRead = 0;
					byte[] buffer = new byte[1024 * 40];
					while ((byteRead = inputStream.read(buffer)) != -1) {
						outputStream.write(buffer, 0, byteRead);
						outputStream.flush();
						fileSize += byteRead;
						// Progress is published only below the total; reaching the total is
						// reported by the explicit 100 sent after the read loop.
						if(fileSize < totalBytes)
							publishProgress(fileSize);
					}
					// A ranged response that ends short of the total falls through, and the outer
					// loop requests the next range from the new fileSize.
					if(fileSize >= totalBytes || !ranged) {
						sendMessage(3, 100);
						FileDownloader.isDownloading = false;
						sendMessageDelayed(4, file);
						break;
					}
				} else {
					sendMessageDelayed(1, "null");
				}
			}
		} catch (HttpResponseException e) {
			sendMessage(2, null);
		} catch (ClientProtocolException e) {
			sendMessage(2, null);
		} catch (IOException e) {
			sendMessage(2, null);
		} catch (NullPointerException e) {
			sendMessage(2, null);
		} catch (NumberFormatException e) {
			sendMessage(2, null);
		} finally {
			// Runs on success, error and cancellation alike, so isDownloading is cleared and both
			// streams are closed in each case.
			FileDownloader.isDownloading = false;

			try {
				if (outputStream != null)
					outputStream.close();

				if (inputStream != null)
					inputStream.close();

			} catch (IOException e) {
				// ignore
			}
		}
	}

	private void publishProgress(long bytes) {
		if (handler != null) {
			progressText = (bytes / 1024) + "KB/" + totalSizeText + "KB";
			// Example: 524,288 of 2,097,152 bytes gives 25; the cap holds the value at 100 if more
			// bytes than the total arrive.
			progressPercent = (int) (bytes * 100 / totalBytes);
			if(progressPercent > 100)
				progressPercent = 100;
			sendMessage(1, progressText);
			sendMessage(3, progressPercent);
		}
	}

	public void sendMessage(int what, Object obj) {
		if (handler != null)
			handler.sendMessage(handler.obtainMessage(what, obj));
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void sendMessageDelayed(int what, Object obj) {
		if (handler != null)
			handler.sendMessageDelayed(handler.obtainMessage(what, obj), 300);
	}

	@Override
	public void run() {
		try {
			// Anything download does not catch itself is swallowed so the worker thread ends
			// without crashing.
			download();
		} catch (Exception e) {
			// ignore
		}
	}
}
