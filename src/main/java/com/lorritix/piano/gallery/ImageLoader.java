/*
 * Loads local image files into ImageViews off the main thread, sized to the view and rotated
 * according to EXIF, with an in-memory cache. display either posts a cached bitmap or queues a
 * LoadTask. addTask pushes the task onto taskQueue and signals loaderHandler, whose thread takes
 * one task per message through nextTask and hands it to threadPool. loadSemaphore limits how many
 * tasks run at once, and results come back through displayHandler, which checks the view's tag.
 * The instance and the cache are static and shared by every caller.
 */
package com.lorritix.piano.gallery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class ImageLoader {

	private static ImageLoader instance;

	/**
	 * Static, so every caller shares it; clearCache sets it to null and only the next getInstance
	 * call builds a new one.
	 */
	private static LruCache cache;

	/**
	 * 任务队列
	 */
	private LinkedList taskQueue;
	/**
	 * 任务执行的默认线程数
	 */
	private int threadCount = 1;
	/**
	 * 队列的调度方式
	 */
	private TaskType queueType = TaskType.LIFO;
	private Thread loaderThread;
	ExecutorService threadPool;

	/**
	 * Starts with no permit: LoaderThread releases one once loaderHandler exists, and addTask waits
	 * for it while that handler is still null.
	 */
	volatile Semaphore initSemaphore = new Semaphore(0);
	/**
	 * Holds threadCount permits: LoaderHandler takes one per submitted task and each LoadTask
	 * gives one back when it ends.
	 */
	volatile Semaphore loadSemaphore;

	/**
	 * Created lazily by display on the calling thread, so that thread's Looper delivers every
	 * result.
	 */
	Handler displayHandler;
	Handler loaderHandler;

	private ImageLoader(int threadCount, TaskType tt) {
		initialize(threadCount, tt);
	}

	/**
	 * Only the first call's threadCount and task type take effect; later arguments are ignored.
	 */
	public static ImageLoader getInstance(int threadCount, TaskType tt) {
		if (instance == null) {
			synchronized (ImageLoader.class) {
				if (instance == null) {
					instance = new ImageLoader(threadCount, tt);
				}
			}
		}

		if (cache == null) {
			// The budget is a sixteenth of the maximum heap, e.g. 268435456 / 16 = 16777216; the
			// long is cast to int before the division.
			int maxSize = ((int) Runtime.getRuntime().maxMemory()) / 16;

			cache = new BitmapCache(maxSize);
		}

		return instance;
	}

	/**
	 * 初始化所有变量
	 */
	private void initialize(int threadCount, TaskType tt) {

		// Started first; it creates loaderHandler on its own Looper asynchronously, which is why
		// addTask may have to wait.
		loaderThread = new LoaderThread(this);
		loaderThread.start();

		if (cache == null) {
			int maxSize = ((int) Runtime.getRuntime().maxMemory()) / 16;
			cache = new BitmapCache(maxSize);
		}

		threadPool = Executors.newFixedThreadPool(threadCount);
		loadSemaphore = new Semaphore(threadCount);

		taskQueue = new LinkedList();

		// A null type falls back to LIFO, so nextTask always matches one of its two branches.
		this.queueType = tt == null ? TaskType.LIFO : tt;

	}

	/**
	 * 清空所有缓存
	 */
	public void clearCache() {
		// Only drops the reference: until the next getInstance, lookups miss and cacheBitmap
		// stores nothing.
		cache = null;
	}

	/**
	 * Returns a Bitmap from memory cache with the specified key
	 * 
	 * @param key
	 * @return
	 */
	Bitmap getCachedBitmap(String key) {
		Bitmap bitmap = null;
		if (cache != null) {
			bitmap = (Bitmap) cache.get(key);
		}

		return bitmap;
	}

	/**
	 * 显示图片
	 * 
	 * @param path
	 * @param imageView
	 */
	public void display(final String path, final ImageView imageView) {
		// The tag records the path this view asked for most recently; DisplayHandler compares
		// against it so that a late result for an earlier path is not shown.
		imageView.setTag(path);

		if (displayHandler == null) {
			displayHandler = new DisplayHandler(this);
		}

		Bitmap bitmap = getCachedBitmap(path);

		// Even a cache hit is posted instead of set directly, so the view is updated on the
		// handler's thread in a later message.
		if (bitmap != null) {
			LoadResult result = new LoadResult(this);
			result.bitmap = bitmap;
			result.imageView = imageView;
			result.url = path;
			Message msg = Message.obtain();
			msg.obj = result;

			displayHandler.sendMessage(msg);

		} else {
			addTask(new LoadTask(this, imageView, path));
		}

	}

	/**
	 * 将图片存入缓存
	 * 
	 * @param key
	 * @param val
	 */
	void cacheBitmap(String key, Bitmap val) {
		Bitmap bitmap = getCachedBitmap(key);
		// An existing entry is kept, so the first bitmap stored for a path wins over later
		// decodes.
		if (bitmap == null && val != null && cache != null) {
			cache.put(key, val);
		}
	}

	/**
	 * 获取下一个任务
	 * 
	 * @return
	 */
	final synchronized Runnable nextTask() {
		Runnable runnable = null;
		// Each addTask enqueues exactly one task and sends one message, so each handler call finds
		// the list non-empty; FIFO takes the oldest request and LIFO the newest.
		if (queueType == TaskType.FIFO) {
			runnable = (Runnable) taskQueue.removeFirst();
		} else if (queueType == TaskType.LIFO) {
			runnable = (Runnable) taskQueue.removeLast();
		}

		return runnable;
	}

	/**
	 * 根据ImageView获得图片的最大宽和高
	 * 
	 * @param imageView
	 * @return width:>0
	 */
	ImageSize calculateImageSize(ImageView imageView) {
		ImageSize size = new ImageSize(this);

		DisplayMetrics displayMetrics = imageView.getContext().getResources()
				.getDisplayMetrics();
		LayoutParams params = imageView.getLayoutParams();

		// Fallback order: the view's measured width unless it wraps content, then a positive
		// layout width, then mMaxWidth, then the screen width. MATCH_PARENT and WRAP_CONTENT are
		// negative and so are skipped at the second step. For example, a wrap-content view with no
		// max width gets widthPixels.
		int width = params.width == LayoutParams.WRAP_CONTENT ? 0 : imageView
				.getWidth(); // Get actual image width
		if (width <= 0)
			width = params.width; // Get layout width parameter
		if (width <= 0)
			width = readImageViewLimit(imageView, "mMaxWidth"); // Check
																// maxWidth
																// parameter
		if (width <= 0)
			width = displayMetrics.widthPixels; // Get screen width

		// Height follows the same chain as width.
		int height = params.height == LayoutParams.WRAP_CONTENT ? 0 : imageView
				.getHeight(); // Get actual image height
		if (height <= 0)
			height = params.height; // Get layout height parameter
		if (height <= 0)
			height = readImageViewLimit(imageView, "mMaxHeight"); // Check
																	// maxHeight
																	// parameter
		if (height <= 0)
			height = displayMetrics.heightPixels; // Get screen height

		size.width = width;
		size.height = height;
		return size;
	}

	/**
	 * Reads the named private int field of ImageView by reflection. An unset limit stored as
	 * Integer.MAX_VALUE, a non-positive value and any reflection failure all give 0, so the caller
	 * moves on to the screen size.
	 */
	private static int readImageViewLimit(Object object, String name) {
		int value = 0;
		try {
			Field declaredField = ImageView.class.getDeclaredField(name);
			declaredField.setAccessible(true);
			value = (Integer) declaredField.get(object);
			if (value > 0 && value < Integer.MAX_VALUE) {
				Log.e("TAG", "" + value);
			} else {
				value = 0;
			}
		} catch (Exception e) {

		}
		return value;
	}

	/**
	 * 加入任务
	 * 
	 * @param runnable
	 */
	synchronized void addTask(Runnable runnable) {
		try {
			// Waits for LoaderThread to publish loaderHandler; because this runs under the
			// instance lock, it also stalls nextTask until then.
			if (loaderHandler == null)
				initSemaphore.acquire();
		} catch (InterruptedException e) {
		}

		taskQueue.add(runnable);
		// LoaderHandler does not inspect the message code; every message stands for one queued
		// task.
		loaderHandler.sendEmptyMessage(0x110);
	}

	/**
	 * 本地Decode图片
	 * 
	 * @param pathName
	 * @param width
	 * @param height
	 * @return
	 */
	Bitmap decodeSampledBitmap(String pathName, int width, int height) {
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass only fills outWidth and outHeight without allocating pixels;
		// calculateInSampleSize needs those values.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, width, height);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		// Decoding returns null for an unreadable file; the code below then builds no bitmap and
		// the method returns null.
		@SuppressWarnings("deprecation")
		Bitmap originBitmap = BitmapFactory.decodeFile(pathName, options);

		// 获取图片旋转角度
		ExifInterface exifInterface = null;
		int degree = 0;

		try {
			// A failure to read EXIF is printed and leaves degree at 0, so the image is shown
			// unrotated.
			exifInterface = new ExifInterface(pathName);
			if (exifInterface != null) {
				int orientation = exifInterface.getAttributeInt(
						ExifInterface.TAG_ORIENTATION,
						ExifInterface.ORIENTATION_UNDEFINED);

				// Only the three plain rotations map to an angle; mirrored and undefined
				// orientations give 0.
				switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;

				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;

				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;

				default:
					degree = 0;
					break;
				}
			}
		} catch (IOException e) {

			e.printStackTrace();
		}

		// 将图片修正为正向显示
		Matrix matrix = new Matrix();

		if (degree != 0) {
			matrix.postRotate(degree);

		}

		// Bitmap矩阵内存回收
		Bitmap correctBitmap = null;
		if (originBitmap != null) {
			// Builds a new bitmap through the matrix with filtering; with degree 0 the matrix is
			// the identity, so no rotation is applied.
			correctBitmap = Bitmap.createBitmap(originBitmap, 0, 0,
					originBitmap.getWidth(), originBitmap.getHeight(), matrix,
					true);

			if (correctBitmap != originBitmap && !originBitmap.isRecycled()) {
				originBitmap.recycle();
			}
		}

		return correctBitmap;
	}

	private int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		int defaultSize = 1;

		final int width = options.outWidth;
		final int height = options.outHeight;
		int inSampleSize = 1;

		// Scaling applies only when both dimensions exceed the request. The larger of the width and
		// height ratios is used, and the result is never below defaultSize. For example, 4000x3000 for
		// 800x600 gives round(5.0) = 5, a 400x300 image returns 1, and 8000x6000 gives 10.
		// The decoder rounds the value down to a power of two.
		if (width > reqWidth && height > reqHeight) {
			final int heightRatio = Math.round((float) height
					/ (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			inSampleSize = Math.max(heightRatio, widthRatio);
		}

		if (inSampleSize > defaultSize)
			return inSampleSize;
		return defaultSize;
	}
}
