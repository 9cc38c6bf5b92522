package com.lorritix.piano.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;

import com.lorritix.violinstave.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

	/** start1 is 90x160 pixels. */
	@Test
	@Config(qualifiers = "w40dp-h70dp-mdpi")
	public void scaledDecodeHalvesOnlyWhileTheImageStaysAtLeastScreenSized() {
		Context context = RuntimeEnvironment.getApplication();
		Bitmap scaled = ImageScaler.decodeScaled(context, R.drawable.start1, Bitmap.Config.ARGB_8888);
		assertEquals(45, scaled.getWidth());
		assertEquals(80, scaled.getHeight());
		Bitmap full = ImageScaler.decodeBitmap(context, R.drawable.start1, Bitmap.Config.ARGB_8888);
		assertEquals(90, full.getWidth());
	}

	@Test
	public void anyMemoryCacheInstanceClearsTheSharedCache() {
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		MemoryCache.getInstance().put("http://img.example/a.png", bitmap);
		assertSame(bitmap, MemoryCache.getInstance().get("http://img.example/a.png"));
		new MemoryCache().clear();
		assertNull(MemoryCache.getInstance().get("http://img.example/a.png"));
	}
}
