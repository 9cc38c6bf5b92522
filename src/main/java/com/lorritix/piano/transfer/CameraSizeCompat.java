/*
 * Looks up the supported preview and picture size getters of Camera.Parameters once, by
 * reflection, in the static initializer, and calls the preview getter when asked. If either lookup
 * fails, both Method fields go back to null and getPreviewSizes then returns null rather than
 * throwing.
 */
package com.lorritix.piano.transfer;

import android.hardware.Camera;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class CameraSizeCompat {
	private static Method previewSizesMethod = null;
	private static Method pictureSizesMethod = null;

	static {
		initSizeMethods();
	}

	public static List getPreviewSizes(Camera.Parameters param) {
		return invokeSizeMethod(param, previewSizesMethod);
	}

	private static List invokeSizeMethod(Camera.Parameters param, Method method) {
		List sizes = null;
		try {
			if (method != null) {
				sizes = (List) method.invoke(param);
			}

		} catch (InvocationTargetException e) {
			// Unwraps the getter's own exception: unchecked causes are rethrown as they are, and
			// any other cause is wrapped in a RuntimeException.
			Throwable target = e.getCause();
			if (target instanceof RuntimeException) {
				throw (RuntimeException) target;
			}
			if (target instanceof Error) {
				throw (Error) target;
			}
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
		}

		return sizes;
	}

	private static void initSizeMethods() {
		try {
			previewSizesMethod = Camera.Parameters.class.getMethod("getSupportedPreviewSizes");

			pictureSizesMethod = Camera.Parameters.class.getMethod("getSupportedPictureSizes");
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			previewSizesMethod = pictureSizesMethod = null;
		}
	}
}
