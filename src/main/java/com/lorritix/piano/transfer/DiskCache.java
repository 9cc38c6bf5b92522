package com.lorritix.piano.transfer;

import android.content.Context;

import java.io.File;

/**
 * 图片文件缓存：每个地址对应缓存目录下的一个文件，文件名取地址的哈希值
 */
public class DiskCache {

	private final File cacheDir;

	public DiskCache(Context context) {
		cacheDir = new File(context.getCacheDir(), "images");
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	public File getFile(String url) {
		return new File(cacheDir, String.valueOf(url.hashCode()));
	}
}
