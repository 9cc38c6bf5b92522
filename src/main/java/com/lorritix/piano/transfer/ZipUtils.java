package com.lorritix.piano.transfer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解压书籍文件和读取文本
 */
public class ZipUtils {

	/**
	 * 把zip文件解压到目录里，目录不存在时创建
	 */
	public static void unzip(File zip, String dir) throws Exception {
		File target = new File(dir);
		String root = target.getCanonicalPath() + File.separator;
		try (ZipFile zipFile = new ZipFile(zip)) {
			for (ZipEntry entry : java.util.Collections.list(zipFile.entries())) {
				File out = new File(target, entry.getName());
				if (!out.getCanonicalPath().startsWith(root)) {
					throw new IOException("zip entry outside the target: " + entry.getName());
				}
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				out.getParentFile().mkdirs();
				try (InputStream in = zipFile.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
					copy(in, os);
				}
			}
		}
	}

	/**
	 * 以UTF-8读完整个流
	 */
	public static String readString(InputStream inputStream) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(inputStream, out);
		return out.toString("UTF-8");
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int length;
		while ((length = in.read(buffer)) != -1) {
			out.write(buffer, 0, length);
		}
	}
}
