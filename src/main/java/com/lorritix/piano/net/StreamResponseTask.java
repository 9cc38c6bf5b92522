package com.lorritix.piano.net;

import java.io.InputStream;

import org.json.JSONObject;

class StreamResponseTask implements Runnable {
	final NetworkRequest owner;
	final InputStream stream;
	final String body;

	StreamResponseTask(NetworkRequest owner, InputStream stream,
			String body) {
		this.owner = owner;
		this.stream = stream;
		this.body = body;
	}

	@Override
	public void run() {
		if (owner.listener != null) {
			owner.listener.onStream(owner.tag, stream);
		} else if (owner.callback != null) {
			try {
				owner.callback.onSuccess(owner.tag, new JSONObject(body));
			} catch (Exception ex) {
				ex.printStackTrace();
				owner.notifyError(owner.tag, 1000);
			}
		}
	}
}
