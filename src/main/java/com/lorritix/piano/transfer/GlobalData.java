/*
 * Process-wide static fields for handing values between screens, with plain setters and getters
 * and no synchronization. The payload is meant to be read once: takePayload returns it and clears
 * it, so a second call returns null until setPayload is called again.
 */
package com.lorritix.piano.transfer;

import com.lorritix.piano.model.HomeData;

public class GlobalData {

	public static int getCount() {
		return GlobalData.count;
	}

	public static HomeData getBookDetail() {
		return GlobalData.bookDetail;
	}

	public static void setName(String n) {
		GlobalData.name = n;
	}

	/**
	 * Returns exactly the stored payload (or null). The Object created first is replaced at once.
	 */
	public static Object takePayload() {
		Object oob = new Object();
		oob = GlobalData.payload;
		GlobalData.payload = null;
		return oob;
	}

	public static void setTitle(String t) {
		GlobalData.title = t;
	}

	public static void setCount(int c) {
		GlobalData.count = c;
	}

	public static void setToken(String t) {
		GlobalData.token = t;
	}

	public static void setBookDetail(HomeData bd) {
		GlobalData.bookDetail = bd;
	}

	public static void setPayload(Object payload) {
		GlobalData.payload = payload;
	}

	private static String name;
	private static int count;
	private static String token;
	private static String title;
	private static HomeData bookDetail;
	private static Object payload;

}
