/*
 * Returns the device's industrial design name from the platform build constants.
 */
package com.lorritix.piano.app;

public class BuildInfo {
	
	public static String getDevice() {
		return android.os.Build.DEVICE;
	}
}
