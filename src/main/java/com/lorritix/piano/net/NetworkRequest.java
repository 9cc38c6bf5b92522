package com.lorritix.piano.net;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class NetworkRequest implements Runnable {

	volatile int errorCode = 1000;
	int serverErrorCode = 1001;

	private volatile boolean cancelled;

	private String url;

	private Map params;

	ResponseCallback callback;

	StreamCallback listener;

	Object tag;
	volatile HttpURLConnection connection;

	volatile Boolean uploading = false;
	Handler mainHandler;


	public NetworkRequest() {
		mainHandler = new Handler(Looper.getMainLooper());
	}

	public static String readStream(InputStream is)
			throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		int i = is.read();
		while (i != -1) {
			bo.write(i);
			i = is.read();
		}
		return bo.toString();
	}

	public static StringBuffer encodeParams(Map params,
			String encoding) {
		StringBuffer sb = new StringBuffer();
		try {
			Iterator keys = params.entrySet().iterator();

			while (keys.hasNext()) {
				Entry entry = (Entry) keys.next();
				String key = (String) entry.getKey();
				String value = (String) entry.getValue();

				sb.append(key).append("=")
						.append(URLEncoder.encode(value, encoding))
						.append("&");
			}

			sb.deleteCharAt(sb.length() - 1);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return sb;
	}

	protected Boolean cancel() {
		Boolean retVal = false;
		this.cancelled = true;

		if (connection != null) {
			if (uploading) {
				this.errorCode = 10001;
				connection.disconnect();
				retVal = true;
			}
		}

		return retVal;
	}

	public String buildFilePart(String name, String fileName, String contentType) {

		String contentLine = "Content-Disposition: form-data; name=\"" + name
				+ "\"; filename=\"" + fileName + "\"\r\n";
		String contentTypeLine = "Content-Type: " + contentType + "\r\n";

		String fileHeader = "--Boundary+0xAbCdEfGbOuNdArY\r\n" + contentLine
				+ contentTypeLine + "\r\n";
		return fileHeader;

	}

	public void setCallback(ResponseCallback cb) {
		this.callback = cb;
	}

	protected void post(String url, Map params, Object tag) {
		this.url = url;
		this.params = params;
		this.tag = tag;

		(new Thread(this)).start();
	}

	protected void postMultipart(String url, Map params,
			List streams, Object tag, FileType fileType) {
		this.tag = tag;
		MultipartUploader uploader = new MultipartUploader(this, params, fileType, streams,
				url);
		(new Thread(uploader)).start();
	}

	public void notifyError(Object tag, int errorCode) {
		mainHandler.post(new ErrorNotifier(this, tag, errorCode));
	}

	@Override
	public void run() {
		if (this.url != null && this.params != null) {
			StringBuffer sb = encodeParams(this.params, "UTF-8");

			byte[] encodedData = sb.toString().getBytes();
			URL u;
			try {
				u = new URL(this.url);

				HttpURLConnection urlConn = (HttpURLConnection) u
						.openConnection();
				urlConn.setConnectTimeout(10 * 1000);
				urlConn.setReadTimeout(20 * 1000);
				urlConn.setDoInput(true);
				urlConn.setDoOutput(true);
				urlConn.setRequestMethod("POST");
				urlConn.setUseCaches(false);
				urlConn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				urlConn.setRequestProperty("Content-Length",
						String.valueOf(encodedData.length));

				OutputStream output = urlConn.getOutputStream();
				output.write(encodedData);
				output.flush();
				output.close();

				if (urlConn.getResponseCode() == 200) {
					InputStream is = urlConn.getInputStream();
					String body = readStream(is);

					if (!cancelled) {
						mainHandler.post(new StreamResponseTask(this, is, body));
					}
				} else if (!cancelled) {
					notifyError(tag, 1000);
				}

			} catch (IOException e) {
				e.printStackTrace();
				if (!cancelled) {
					notifyError(tag, 1000);
				}
			}
		}
	}
}
