/*
 * Shared by the stand-ins for the social log-in and share SDKs (Weibo, QQ, WeChat), which can't be
 * had here: they ask the providers' web APIs (answered by the backend stand-in through the proxy settings)
 * on a background thread, and hand the answer to the app's listener on the main thread.
 */
package com.lorritix.standin.signin;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Web {

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private Web() {
	}

	/** Runs the work in the background and its result on the main thread. */
	public static void background(Runnable work) {
		new Thread(work, "sign-in").start();
	}

	public static void onMain(Runnable step) {
		MAIN.post(step);
	}

	/** The body of a GET, or null when the request fails. */
	public static String get(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				in.transferTo(out);
				return out.toString("UTF-8");
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The body of a multipart POST of two text fields and a file (left out when null), or null when
	 * the request fails.
	 */
	public static String upload(String url, String name1, String value1, String name2, String value2, String fileName,
			byte[] file) {
		String boundary = "stand-in-" + System.nanoTime();
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			try (OutputStream out = connection.getOutputStream()) {
				for (String[] field : new String[][] { { name1, value1 }, { name2, value2 } }) {
					out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field[0] + "\"\r\n\r\n"
							+ field[1] + "\r\n").getBytes(StandardCharsets.UTF_8));
				}
				if (file != null) {
					out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileName
							+ "\"; filename=\"" + fileName + ".jpg\"\r\nContent-Type: image/jpeg\r\n\r\n")
							.getBytes(StandardCharsets.UTF_8));
					out.write(file);
					out.write("\r\n".getBytes(StandardCharsets.UTF_8));
				}
				out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = connection.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The parameters the provider sends back to the redirect address after an authorize request,
	 * from the query or the fragment of its redirect; null when it does not redirect.
	 */
	public static Map<String, String> authorize(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setInstanceFollowRedirects(false);
			String location = connection.getHeaderField("Location");
			if (location == null) {
				return null;
			}
			Map<String, String> params = new HashMap<String, String>();
			for (String pair : location.replaceFirst("^[^?#]*[?#]", "").split("[&#]")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
			return params;
		} catch (Exception e) {
			return null;
		}
	}
}
