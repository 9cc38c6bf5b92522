package com.lorritix.piano.net;

class ErrorNotifier implements Runnable {
	final NetworkRequest owner;
	final Object tag;
	final int code;

	ErrorNotifier(NetworkRequest owner, Object tag, int code) {
		this.owner = owner;
		this.tag = tag;
		this.code = code;
	}

	@Override
	public void run() {
		if (owner.listener != null) {
			owner.listener.onFailure(tag, code);
		} else if (owner.callback != null) {
			owner.callback.onFailure(tag, code);
		}
	}
}
