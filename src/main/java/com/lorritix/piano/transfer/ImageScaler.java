package com.lorritix.piano.transfer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;

/**
 * 从资源中解码图片，以及按屏幕或目标尺寸缩放
 */
public class ImageScaler {

	public static Bitmap decodeBitmap(Context context, int resId, Bitmap.Config config) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = config;
		return decode(context, resId, options);
	}

	/**
	 * 解码时按2的幂缩小，直到再缩小一半就小于屏幕为止，例如屏幕1080x1920时4000x6000的图片取2
	 */
	public static Bitmap decodeScaled(Context context, int resId, Bitmap.Config config) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		decode(context, resId, options);
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		options.inSampleSize = sampleSize(options.outWidth, options.outHeight,
				metrics.widthPixels, metrics.heightPixels);
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = config;
		return decode(context, resId, options);
	}

	static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
		int sampleSize = 1;
		while (width / (sampleSize * 2) >= reqWidth && height / (sampleSize * 2) >= reqHeight) {
			sampleSize *= 2;
		}
		return sampleSize;
	}

	public static Bitmap scale(Bitmap bitmap, int width, int height) {
		if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	private static Bitmap decode(Context context, int resId, BitmapFactory.Options options) {
		try (InputStream in = context.getResources().openRawResource(resId)) {
			return BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
