package com.lorritix.piano.net;

import java.io.InputStream;

import org.json.JSONObject;

class UploadResponseTask implements Runnable {
	final MultipartUploader owner;
	final InputStream stream;
	final String body;

	UploadResponseTask(MultipartUploader owner, InputStream stream,
			String body) {
		this.owner = owner;
		this.stream = stream;
		this.body = body;
	}

	@Override
	public void run() {
		if (owner.owner.listener != null) {
			owner.owner.listener.onStream(owner.owner.tag, stream);
		} else if (owner.owner.callback != null) {
			try {
				owner.owner.callback.onSuccess(owner.owner.tag, new JSONObject(body));
			} catch (Exception ex) {
				ex.printStackTrace();
				owner.owner.notifyError(owner.owner.tag, 1000);
			}
		}
	}
}
