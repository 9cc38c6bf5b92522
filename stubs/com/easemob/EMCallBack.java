/*
 * Stand-in for the Easemob chat SDK (which can't be had here): the callback of its calls that
 * finish on another thread, such as log-in and sending a message.
 */
package com.easemob;

public interface EMCallBack {

	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
