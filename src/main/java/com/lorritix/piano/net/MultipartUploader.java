package com.lorritix.piano.net;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.model.SettingsBean;
import com.lorritix.piano.transfer.UploadQueue;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

class MultipartUploader implements Runnable {
	final NetworkRequest owner;
	final Map params;
	final FileType fileType;
	final List streams;
	final String url;

	MultipartUploader(NetworkRequest owner, Map params,
			FileType fileType, List streams, String url) {
		this.owner = owner;
		this.params = params;
		this.fileType = fileType;
		this.streams = streams;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			owner.uploading = true;

			StringBuilder textPart = new StringBuilder();
			Iterator keys = this.params.entrySet().iterator();
			while (keys.hasNext()) {
				Entry entry = (Entry) keys.next();
				String key = (String) entry.getKey();
				String value = (String) entry.getValue();

				textPart.append("--Boundary+0xAbCdEfGbOuNdArY\r\n");
				textPart.append("Content-Disposition: form-data; name=\"" + key
						+ "\"\r\n");
				textPart.append("\r\n");
				textPart.append(value + "\r\n");
			}

			byte[] formData = textPart.toString().getBytes("UTF-8");

			// trailing boundary
			byte[] footer = "\r\n--Boundary+0xAbCdEfGbOuNdArY--\r\n"
					.getBytes("UTF-8");
			int fileHeaderByteCount = 0;

			if (this.fileType == FileType.PNG) {
				String fileHeader = owner.buildFilePart("pic", "pic.png",
						"image/png");
				fileHeaderByteCount = fileHeader.length();
			} else if (this.fileType == FileType.AMR) {
				String fileHeader = owner.buildFilePart("pic", "pic.amr",
						"audio/mpeg");
				fileHeaderByteCount = fileHeader.length();
			} else if (this.fileType == FileType.MP4) {
				String fileHeader = owner.buildFilePart("pic", "pic.mp4",
						"video/mpeg4");
				fileHeaderByteCount = fileHeader.length();
			}

			int fileContentByteCount = 0;
			int fileCount = 0;
			Iterator fit = this.streams.iterator();
			while (fit.hasNext()) {
				InputStream is = (InputStream) fit.next();
				fileContentByteCount = fileContentByteCount + is.available();
				fileCount++;
			}

			// post to server now
			URL uploadUrl = new URL(this.url);
			owner.connection = (HttpURLConnection) uploadUrl
					.openConnection();
			owner.connection.setDoInput(true);
			owner.connection.setDoOutput(true);
			owner.connection.setConnectTimeout(10 * 1000);
			owner.connection.setReadTimeout(20 * 1000);
			owner.connection.setUseCaches(false);
			owner.connection.setRequestMethod("POST");

			owner.connection.setFixedLengthStreamingMode(formData.length
					+ fileContentByteCount + (fileHeaderByteCount * fileCount)
					+ footer.length);

			owner.connection.setRequestProperty("Connection", "Keep-Alive");
			owner.connection.setRequestProperty("User-Agent",
					"Mozilla/4.0");

			owner.connection.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=Boundary+0xAbCdEfGbOuNdArY");

			owner.connection.setRequestProperty("Content-Length",
					String.valueOf(formData.length + fileContentByteCount
							+ (fileHeaderByteCount * fileCount)
							+ footer.length));

			DataOutputStream output = new DataOutputStream(
					owner.connection.getOutputStream());

			output.write(formData);

			fit = this.streams.iterator();
			while (fit.hasNext()) {
				InputStream fileStream = (InputStream) fit.next();

				String fileHeader = "";

				if (this.fileType == FileType.PNG) {
					fileHeader = owner.buildFilePart("pic", "pic.png",
							"image/png");
				} else if (this.fileType == FileType.AMR) {
					fileHeader = owner.buildFilePart("pic", "pic.amr",
							"audio/mpeg");
				} else if (this.fileType == FileType.MP4) {
					fileHeader = owner.buildFilePart("pic", "pic.mp4",
							"video/mpeg4");
				}

				output.write(fileHeader.getBytes("UTF-8"));

				byte[] buffer = new byte[1024];
				int numRead;
				int totalRead = 0;
				String key = "recordname";
				String value = (String) params.get(key);
				while ((numRead = fileStream.read(buffer)) != -1) {
					output.write(buffer, 0, numRead);
					totalRead = totalRead + numRead;
					if (UploadQueue.currentFilePath != null) {
						((SettingsBean) PianoApp.stateMap
								.get(UploadQueue.currentFilePath)).setLevel(
										totalRead * 100
												/ (formData.length
														+ fileContentByteCount + (fileHeaderByteCount * fileCount) + footer.length));
					}
				}

				fileStream.close();
			}

			// Close multipart form data after text and file data
			output.write(footer);
			output.flush();
			output.close();

			owner.uploading = false;

			if (owner.connection.getResponseCode() == 200) {
				InputStream is = owner.connection.getInputStream();

				String body = NetworkRequest.readStream(is);

				owner.mainHandler
						.post(new UploadResponseTask(this, is, body));
			} else {
				owner.notifyError(owner.tag, owner.errorCode);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			owner.notifyError(owner.tag, owner.errorCode);
		}
	}
}
