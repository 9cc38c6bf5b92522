package com.lorritix.piano.transfer;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片内存缓存；缓存表是静态的，所有实例共用，内存紧张时由系统回收
 */
public class MemoryCache {

	private static MemoryCache instance;

	private static final Map<String, SoftReference<Bitmap>> cache = Collections
			.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

	public static synchronized MemoryCache getInstance() {
		if (instance == null) {
			instance = new MemoryCache();
		}
		return instance;
	}

	public Bitmap get(String url) {
		SoftReference<Bitmap> reference = cache.get(url);
		return reference == null ? null : reference.get();
	}

	public void put(String url, Bitmap bitmap) {
		cache.put(url, new SoftReference<Bitmap>(bitmap));
	}

	public void remove(String url) {
		cache.remove(url);
	}

	public void clear() {
		cache.clear();
	}
}
