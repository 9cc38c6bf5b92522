package com.lorritix.piano.transfer;

import android.util.Log;

/**
 * 日志输出
 */
public class Logger {

	public static void log(String tag, String message) {
		Log.i(tag, message);
	}
}
