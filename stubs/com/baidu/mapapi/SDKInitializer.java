/*
 * Stand-in for the Baidu Map SDK's initializer, which can't be had here (no map service is
 * reachable). It only remembers the application context that the map stand-ins may need.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private static Context context;

	public static void initialize(Context appContext) {
		context = appContext;
	}

	public static Context getContext() {
		return context;
	}
}
