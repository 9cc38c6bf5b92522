package com.lorritix.piano.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorritix.violinstave.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

	private static String copy(Context context, int resId, String name) throws Exception {
		File file = new File(context.getCacheDir(), name);
		try (InputStream in = context.getResources().openRawResource(resId);
				FileOutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
		}
		return file.getPath();
	}

	private static ImageView thumbnail(Context context) {
		ImageView view = new ImageView(context);
		view.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
		return view;
	}

	private static Bitmap shown(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void aReusedViewShowsOnlyItsLatestPathAndLoadedPicturesComeFromTheCache() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String page = copy(context, R.drawable.start1, "page.png");
		String point = copy(context, R.drawable.stave_red_point, "point.png");
		ImageLoader loader = ImageLoader.getInstance(1, TaskType.LIFO);

		ImageView reused = thumbnail(context);
		loader.display(page, reused);
		loader.display(point, reused);
		long end = System.currentTimeMillis() + 10000;
		while ((loader.getCachedBitmap(page) == null || loader.getCachedBitmap(point) == null)
				&& System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(loader.getCachedBitmap(point), shown(reused));

		ImageView other = thumbnail(context);
		loader.display(page, other);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(loader.getCachedBitmap(page), shown(other));
		// a 90x160 page fits the 100x100 thumbnail's width, so it is decoded whole
		assertEquals(90, shown(other).getWidth());
	}
}
