/*
 * Part of the stand-in for the app's backend server (which can't be had here): file downloads
 * by GET, in byte ranges. Book zips, piece videos (one by one, or a book's in one zip), teacher
 * videos (upanddown.ashx, signed and only for a free or bought video), recordings, uploaded files
 * and images on any host the app names, the app's installers, and the web pages (AppApi.page).
 * Headers go out as Content-Type, Content-Length, Content-Range: the app's book download
 * takes the total from the last of Content-Length and Content-Range it sees. A refused download
 * carries a "status" header ("-3" signed in elsewhere, else another code); a granted one none, as
 * the video download stops at any status.
 */
package com.lorritix.standin.server;

import static com.lorritix.standin.server.Backend.n;
import static com.lorritix.standin.server.Backend.s;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Files {

	private static final Pattern APP = Pattern.compile("/download/app/([\\w.-]+)\\.apk");
	private static final Pattern PAGE = Pattern.compile("/page/(\\w+)\\.html");
	private static final Pattern BOOK = Pattern.compile("/download/book/(\\w+)_(\\w+)\\.zip");
	private static final Pattern BOOK_VIDEOS = Pattern.compile("/download/bookvideo/(\\w+)\\.zip");
	private static final Pattern STAFF = Pattern.compile("/download/staff/(\\w+)\\.mp4");
	private static final Pattern VIDEO = Pattern.compile("/download/video/(\\w+)\\.mp4");
	private static final Pattern RECORD = Pattern.compile("/download/record/(\\w+)\\.(amr|mp4)");

	private Files() {
	}

	static Backend.Answer serve(Backend b, Backend.Call c) {
		String path = c.path.toLowerCase(Locale.ROOT);
		Matcher m;
		if (path.equals("/services/upanddown.ashx") && "17".equals(c.p("action"))) {
			return teacherVideo(b, c);
		}
		if ((m = APP.matcher(path)).matches()) {
			return ranged(Media.fileBytes("app-" + m.group(1), 48 * 1024), "application/vnd.android.package-archive", c);
		}
		if ((m = PAGE.matcher(path)).matches()) {
			return AppApi.page(b, c, m.group(1));
		}
		if ((m = BOOK.matcher(path)).matches()) {
			JsonObject book = b.find("books", "BookID", m.group(1));
			return book == null || !s(book, "BookVers").equals(m.group(2)) ? null
					: ranged(b.books.zip(book), "application/zip", c);
		}
		if ((m = BOOK_VIDEOS.matcher(path)).matches()) {
			JsonObject book = b.find("books", "BookID", m.group(1));
			return book == null || !"1".equals(s(book, "HasVedio")) ? null : ranged(b.books.videoZip(book), "application/zip", c);
		}
		if ((m = STAFF.matcher(path)).matches()) {
			for (JsonElement book : b.table("books")) {
				for (JsonElement piece : book.getAsJsonObject().getAsJsonArray("Pieces")) {
					if (s(piece.getAsJsonObject(), "StaffID").equals(m.group(1)) && "1".equals(s(book.getAsJsonObject(), "HasVedio"))) {
						return ranged(Media.fileBytes("staff" + m.group(1), 64 * 1024), "video/mp4", c);
					}
				}
			}
			return null;
		}
		if ((m = VIDEO.matcher(path)).matches()) {
			JsonObject video = b.find("teacherVideos", "VideoID", m.group(1));
			return video == null ? null : ranged(Media.fileBytes("video" + m.group(1), (int) n(video, "Size")), "video/mp4", c);
		}
		if ((m = RECORD.matcher(path)).matches()) {
			JsonObject record = b.find("records", "RecordID", m.group(1));
			return record == null ? null
					: ranged(Media.fileBytes("record" + m.group(1), 24 * 1024), m.group(2).equals("mp4") ? "video/mp4" : "audio/amr", c);
		}
		byte[] upload = b.uploads.get("http://service.example" + c.path);
		if (upload != null) {
			return ranged(upload, path.endsWith(".png") ? "image/png" : "application/octet-stream", c);
		}
		if (path.matches(".*\\.(png|jpg|jpeg|gif)")) {
			return ranged(Media.picture(c.host + c.path), "image/png", c);
		}
		return null;
	}

	/** A teacher's video for the signed-in user: signed md5("17" + accountid + time + salt). */
	private static Backend.Answer teacherVideo(Backend b, Backend.Call c) {
		String sign = Media.md5(("17" + c.p("accountid") + c.p("time") + s(b.settings(), "videoSignSalt"))
				.getBytes(StandardCharsets.UTF_8));
		JsonObject account = b.account(c.p("accountid"));
		JsonObject video = b.find("teacherVideos", "VideoID", c.p("vedioid"));
		String refused = !sign.equalsIgnoreCase(c.p("sign")) ? "-2"
				: account == null || !s(account, "Token").equals(c.p("token")) || c.p("token").isEmpty() ? "-3"
				: video == null || !("1".equals(s(video, "IsFree")) || Backend.has(account, "BoughtVideos", c.p("vedioid"))) ? "-1"
				: null;
		if (refused != null) {
			return new Backend.Answer(200, new byte[0]).header("Content-Type", "video/mp4").header("Content-Length", 0)
					.header("status", refused);
		}
		return ranged(Media.fileBytes("video" + c.p("vedioid"), (int) n(video, "Size")), "video/mp4", c);
	}

	static Backend.Answer ranged(byte[] bytes, String type, Backend.Call c) {
		String range = c.headers.get("range");
		int total = bytes.length;
		if (range == null || !range.startsWith("bytes=")) {
			return new Backend.Answer(200, bytes).header("Content-Type", type).header("Content-Length", total);
		}
		String[] ends = range.substring(6).split("-", 2);
		String from = ends[0].trim(), to = ends.length > 1 ? ends[1].trim() : "";
		long start = from.isEmpty() ? Math.max(0, total - Long.parseLong(to)) : Long.parseLong(from);
		long end = from.isEmpty() || to.isEmpty() ? total - 1 : Math.min(Long.parseLong(to), total - 1);
		if (start >= total || end < start) {
			return new Backend.Answer(416, new byte[0]).header("Content-Type", type).header("Content-Length", 0)
					.header("Content-Range", "bytes */" + total);
		}
		return new Backend.Answer(206, Arrays.copyOfRange(bytes, (int) start, (int) end + 1))
				.header("Content-Type", type).header("Content-Length", end - start + 1)
				.header("Content-Range", "bytes " + start + "-" + end + "/" + total);
	}
}
