/*
 * Wraps an exception with a type byte and an int code, and logs all three when it is built. As an
 * uncaught-exception handler it only forwards to the default handler that existed when it was
 * made.
 */
package com.lorritix.piano.app;

import com.lorritix.piano.transfer.Logger;

public class AppException extends Exception implements Thread.UncaughtExceptionHandler {

	private Thread.UncaughtExceptionHandler defaultHandler;
	private int code;
	private byte type;

	private AppException() {
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	private AppException(byte type, int code, Exception excp) {
		super(excp);
		this.type = type;
		this.code = code;
		Logger.log("AppException", "type = " + type + ",code = " + code + ",excp = " + excp);
	}

	public static AppException fromException(Exception e) {
		// Type 8 and code 0 are the same for every exception wrapped here.
		return new AppException((byte) 8, 0, e);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
