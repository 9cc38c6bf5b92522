package com.lorritix.piano.gallery;

import java.io.File;
import java.util.Comparator;

/**
 * 图片按修改时间从新到旧
 */
class PictureDateComparator implements Comparator<File> {

	@Override
	public int compare(File a, File b) {
		return Long.compare(b.lastModified(), a.lastModified());
	}
}
