/*
 * Part of the stand-in for the app's backend server (which can't be had here): the students'
 * recordings and the teachers' videos, with praise, favourites, comments (and their search), a
 * recording's detail (its score page and the teacher's review), play counts and the feed banners
 * (/v1/RecordVideo).
 */
package com.lorritix.standin.server;

import static com.lorritix.standin.server.Backend.n;
import static com.lorritix.standin.server.Backend.ok;
import static com.lorritix.standin.server.Backend.pick;
import static com.lorritix.standin.server.Backend.refuse;
import static com.lorritix.standin.server.Backend.reply;
import static com.lorritix.standin.server.Backend.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RecordApi {

	private final Backend b;

	private RecordApi(Backend backend) {
		this.b = backend;
	}

	static void register(Backend backend) {
		RecordApi api = new RecordApi(backend);
		backend.on("/v1/RecordVideo/IndexList", api::indexList);
		backend.on("/v1/RecordVideo/MyRecord", api::myRecords);
		backend.on("/v1/RecordVideo/DelSelfRecord", api::delete);
		backend.on("/v1/RecordVideo/FavoriteList", api::favorites);
		backend.on("/v1/RecordVideo/Relative", api::related);
		backend.on("/v1/RecordVideo/SomeoneRecord", api::someone);
		backend.on("/v1/RecordVideo/GetCommentList", api::comments);
		backend.on("/v1/RecordVideo/SubmitRecordComment", api::submitComment);
		backend.on("/v1/RecordVideo/RecommendList", api::recommended);
		backend.on("/v1/RecordVideo/GetTeacherVideoList", api::teacherVideos);
		backend.on("/v1/RecordVideo/SetPVTeacherVideo", api::playCount);
		backend.on("/v1/RecordVideo/UploadFile", api::upload);
		backend.on("/v1/RecordVideo/UploadAmr", api::uploadAmr);
		backend.on("/v1/RecordVideo/RecordDetail", api::detail);
		backend.on("/v1/RecordVideo/IsPraised", api::isPraised);
		backend.on("/v1/RecordVideo/Praise", api::praise);
		backend.on("/v1/RecordVideo/IsFavorite", c -> ok(String.valueOf(Backend.has(backend.session(c), "Favorites", c.p("recordid")))));
		backend.on("/v1/RecordVideo/Favorite", api::favorite);
		backend.on("/v1/RecordVideo/SearchComment", api::searchComments);
	}

	private static final Comparator<JsonObject> NEWEST = Comparator.comparingLong((JsonObject r) -> n(r, "UploadDate")).reversed();

	/** A recording as the app lists it, joined with its owner, book, piece, teacher, praise and comments. */
	private JsonObject recordRow(JsonObject r) {
		JsonObject row = pick(r, "RecordID", "AccountID", "RecordName", "BookID", "StaffID", "FileType", "UploadDate",
				"Comment", "MarkResult", "Organization", "UnitPrice", "Status", "Category");
		JsonObject owner = b.account(s(r, "AccountID"));
		JsonObject teacher = b.account(s(r, "TeacherID"));
		JsonObject book = b.find("books", "BookID", s(r, "BookID"));
		row.addProperty("AccountName", s(owner, "NickName"));
		row.addProperty("UserAvatar", s(owner, "UserAvatar"));
		row.addProperty("TeacherName", s(teacher, "NickName"));
		row.addProperty("TAccountName", s(teacher, "AccountName"));
		row.addProperty("BookName", s(book, "BookName"));
		row.addProperty("BookImg", s(book, "BookImg"));
		String staffName = "";
		if (book != null) {
			for (JsonElement piece : book.getAsJsonArray("Pieces")) {
				if (s(piece.getAsJsonObject(), "StaffID").equals(s(r, "StaffID"))) {
					staffName = s(piece.getAsJsonObject(), "StaffName");
				}
			}
		}
		row.addProperty("StaffName", staffName);
		row.addProperty("IsMarked", s(r, "Status"));
		row.addProperty("PraiseCount", r.has("Praisers") ? r.getAsJsonArray("Praisers").size() : 0);
		row.addProperty("CommentCount", b.rows("comments", m -> s(m, "RecordID").equals(s(r, "RecordID"))).size());
		row.addProperty("RecordUrl", "http://service.example/download/record/" + s(r, "RecordID")
				+ ("2".equals(s(r, "FileType")) ? ".mp4" : ".amr"));
		return row;
	}

	private JsonObject list(List<JsonObject> records, Backend.Call c) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		records.forEach(r -> rows.add(recordRow(r)));
		return Backend.page(rows, c);
	}

	private JsonObject record(String id) {
		JsonObject r = b.find("records", "RecordID", id);
		if (r == null) {
			throw refuse("2", "该作品不存在或已删除");
		}
		return r;
	}

	/** The feed: tab 1 newest first, tab 2 most praised first; filetype 1 audio, 2 video; with the banners. */
	private JsonObject indexList(Backend.Call c) {
		String type = c.p("filetype");
		List<JsonObject> records = b.rows("records", r -> type.isEmpty() || type.equals(s(r, "FileType")));
		records.sort(NEWEST);
		if ("2".equals(c.p("queryby"))) {
			records.sort(Comparator.comparingInt((JsonObject r) -> r.has("Praisers") ? r.getAsJsonArray("Praisers").size() : 0)
					.reversed());
		}
		JsonObject reply = list(records, c);
		JsonArray banners = new JsonArray();
		for (JsonElement banner : b.table("banners")) {
			banners.add(pick(banner.getAsJsonObject(), "ID", "Title", "Category", "ImageUrl", "HtmlUrl", "MusicUrl",
					"TextValue", "AdType"));
		}
		reply.add("banners", banners);
		return reply;
	}

	/** The user's own recordings (of one book, or all with bookid 0), with the books they belong to. */
	private JsonObject myRecords(Backend.Call c) {
		JsonObject me = b.session(c);
		String id = s(me, "AccountID"), book = c.p("bookid");
		List<JsonObject> mine = b.rows("records", r -> s(r, "AccountID").equals(id));
		mine.sort(NEWEST);
		Map<String, JsonObject> books = new LinkedHashMap<String, JsonObject>();
		for (JsonObject r : mine) {
			JsonObject bookRow = new JsonObject();
			bookRow.addProperty("BookID", s(r, "BookID"));
			bookRow.addProperty("BookName", s(b.find("books", "BookID", s(r, "BookID")), "BookName"));
			books.putIfAbsent(s(r, "BookID"), bookRow);
		}
		mine.removeIf(r -> !book.isEmpty() && !book.equals("0") && !book.equals(s(r, "BookID")));
		JsonObject reply = list(mine, c);
		reply.add("books", Backend.array(books.values()));
		return reply;
	}

	private JsonObject delete(Backend.Call c) {
		JsonObject me = b.session(c);
		JsonObject r = record(c.p("recordid"));
		if (!s(r, "AccountID").equals(s(me, "AccountID"))) {
			throw refuse("2", "只能删除自己的作品");
		}
		b.table("records").remove(r);
		b.table("comments").asList().removeIf(m -> s(m.getAsJsonObject(), "RecordID").equals(s(r, "RecordID")));
		return reply("0", "删除成功", "", "");
	}

	/** The user's favourites, the latest first. */
	private JsonObject favorites(Backend.Call c) {
		JsonObject me = b.session(c);
		List<JsonObject> records = new ArrayList<JsonObject>();
		if (me.has("Favorites")) {
			for (JsonElement id : me.getAsJsonArray("Favorites")) {
				JsonObject r = b.find("records", "RecordID", id.getAsString());
				if (r != null) {
					records.add(r);
				}
			}
		}
		Collections.reverse(records);
		return list(records, c);
	}

	/** Other recordings of the same piece, then of the same book. */
	private JsonObject related(Backend.Call c) {
		JsonObject r = record(c.p("recordid"));
		List<JsonObject> same = b.rows("records", o -> o != r && s(o, "BookID").equals(s(r, "BookID")));
		same.sort(NEWEST);
		same.sort(Comparator.comparingInt(o -> s(o, "StaffID").equals(s(r, "StaffID")) ? 0 : 1));
		return list(same, c);
	}

	private JsonObject someone(Backend.Call c) {
		List<JsonObject> records = b.rows("records", r -> s(r, "AccountID").equals(c.p("someoneid")));
		records.sort(NEWEST);
		return list(records, c);
	}

	/** A recording's comments, the latest first. */
	private JsonObject comments(Backend.Call c) {
		record(c.p("recordid"));
		return commentPage(b.rows("comments", m -> s(m, "RecordID").equals(c.p("recordid"))), c);
	}

	/** Comments with their authors and recordings, the latest first, one page of them. */
	private JsonObject commentPage(List<JsonObject> comments, Backend.Call c) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject m : comments) {
			JsonObject row = pick(m, "CommentID", "RecordID", "AccountID", "Comment", "CreateDate");
			JsonObject author = b.account(s(m, "AccountID"));
			row.addProperty("NickName", s(author, "NickName"));
			row.addProperty("UserAvatar", s(author, "UserAvatar"));
			row.addProperty("RecordName", s(b.find("records", "RecordID", s(m, "RecordID")), "RecordName"));
			rows.add(row);
		}
		rows.sort(Comparator.comparingLong((JsonObject m) -> n(m, "CreateDate")).reversed());
		return Backend.page(rows, c);
	}

	/** Comments whose text holds the keyword. */
	private JsonObject searchComments(Backend.Call c) {
		String keyword = c.p("keyword");
		if (keyword.isEmpty()) {
			throw refuse("2", "请输入搜索内容");
		}
		return commentPage(b.rows("comments", m -> s(m, "Comment").contains(keyword)), c);
	}

	/**
	 * A recording's detail: "0" with the pages of its piece's score (the first one shared) and the
	 * teacher's review as remark, or "1" for a recording of no piece.
	 */
	private JsonObject detail(Backend.Call c) {
		JsonObject r = record(c.p("recordid"));
		if (s(r, "StaffID").isEmpty() || "0".equals(s(r, "StaffID"))) {
			return reply("1", "没有曲谱", "", s(r, "Comment"));
		}
		JsonArray pages = new JsonArray();
		pages.add("http://images.example/staff/" + s(r, "StaffID") + ".png");
		return ok(pages, s(r, "Comment"));
	}

	/** "0" when the user has praised the recording, "1" when not. */
	private JsonObject isPraised(Backend.Call c) {
		JsonObject me = b.session(c);
		boolean praised = Backend.has(record(c.p("recordid")), "Praisers", s(me, "AccountID"));
		return reply(praised ? "0" : "1", praised ? "已赞" : "未赞", "", "");
	}

	/** Praises a recording once; the reply's data is its praise count. */
	private JsonObject praise(Backend.Call c) {
		JsonObject me = b.session(c);
		JsonObject r = record(c.p("recordid"));
		if (Backend.has(r, "Praisers", s(me, "AccountID"))) {
			throw refuse("2", "您已经赞过了");
		}
		Backend.toggle(r, "Praisers", s(me, "AccountID"));
		return reply("0", "点赞成功", String.valueOf(r.getAsJsonArray("Praisers").size()), "");
	}

	/** Adds the recording to the user's favourites or takes it away: data "true" or "false". */
	private JsonObject favorite(Backend.Call c) {
		JsonObject me = b.session(c);
		return ok(String.valueOf(Backend.toggle(me, "Favorites", s(record(c.p("recordid")), "RecordID"))));
	}

	private JsonObject submitComment(Backend.Call c) {
		JsonObject me = b.session(c);
		JsonObject r = record(c.p("recordid"));
		String text = c.p("comment");
		if (text.isEmpty() || text.length() > 140) {
			throw refuse("2", "评论内容应为1到140个字");
		}
		JsonObject m = new JsonObject();
		m.addProperty("CommentID", b.nextId("comments", "CommentID"));
		m.addProperty("RecordID", s(r, "RecordID"));
		m.addProperty("AccountID", s(me, "AccountID"));
		m.addProperty("Comment", text);
		m.addProperty("CreateDate", Backend.now());
		b.table("comments").add(m);
		return reply("0", "评论成功", s(m, "CommentID"), "");
	}

	/** The recordings a banner (of category 2) collects, of one file type when asked. */
	private JsonObject recommended(Backend.Call c) {
		JsonObject banner = b.find("banners", "ID", c.p("bannerid"));
		if (banner == null) {
			throw refuse("2", "该推荐不存在");
		}
		JsonArray rows = new JsonArray();
		for (JsonElement id : banner.has("Records") ? banner.getAsJsonArray("Records") : new JsonArray()) {
			JsonObject r = b.find("records", "RecordID", id.getAsString());
			if (r != null && (c.p("filetype").isEmpty() || c.p("filetype").equals(s(r, "FileType")))) {
				rows.add(recordRow(r));
			}
		}
		return rows.size() == 0 ? reply("1", "没有更多数据了", "", "") : ok(rows);
	}

	/** A teacher's videos, with likes, buyers and whether the user likes each. */
	private JsonObject teacherVideos(Backend.Call c) {
		JsonObject me = b.optionalSession(c);
		String teacher = c.p("teacherid");
		List<JsonObject> videos = b.rows("teacherVideos", v -> s(v, "TeacherID").equals(teacher));
		videos.sort(Comparator.comparingLong((JsonObject v) -> n(v, "CreateDate")).reversed());
		JsonArray rows = new JsonArray();
		for (JsonObject v : videos) {
			JsonObject row = pick(v, "VideoID", "TeacherID", "VideoType", "VideoSummary", "VideoImage", "VideoUnitPrice",
					"TotalPV", "IsFree", "Status", "CreateDate");
			String id = s(v, "VideoID");
			row.addProperty("VideoPath", "http://service.example/download/video/" + id + ".mp4");
			row.addProperty("TotalLike", v.has("Likes") ? v.getAsJsonArray("Likes").size() : 0);
			row.addProperty("IsLike", me != null && Backend.has(v, "Likes", s(me, "AccountID")) ? "1" : "0");
			row.addProperty("TotalBuy", b.rows("accounts", a -> Backend.has(a, "BoughtVideos", id)).size());
			rows.add(row);
		}
		return rows.size() == 0 ? reply("1", "该老师还没有视频", "", "") : ok(rows);
	}

	private JsonObject playCount(Backend.Call c) {
		JsonObject v = b.find("teacherVideos", "VideoID", c.p("videoid"));
		if (v == null) {
			throw refuse("2", "该视频不存在");
		}
		v.addProperty("TotalPV", n(v, "TotalPV") + 1);
		return ok("", s(v, "TotalPV"));
	}

	/** A recording's file (multipart part "pic"), kept until its details are saved; checked by MD5. */
	private JsonObject upload(Backend.Call c) {
		JsonObject me = b.session(c);
		String url = b.store(received(c, c.p("md5")), c.p("name").isEmpty() ? "record" : c.p("name"));
		JsonObject upload = b.find("uploads", "Url", url);
		upload.addProperty("AccountID", s(me, "AccountID"));
		if (c.p("md5").isEmpty()) {
			return reply("10", "上传成功", url, s(upload, "FileID"));
		}
		// with its md5 the file comes as a work: it joins the uploader's records
		JsonObject record = work(me, c, url, c.p("kind").equals("2") ? "2" : "1", System.currentTimeMillis());
		record.addProperty("BookID", c.p("bookid"));
		record.addProperty("StaffID", c.p("place"));
		record.addProperty("TeacherID", c.p("remark"));
		return reply("0", "上传成功", s(record, "RecordID"), s(upload, "FileID"));
	}

	/**
	 * A recording kept on the device, handed in whole: the file and the work in one call, dated
	 * when it was recorded (seconds). The app sends no md5 here, or "null"; one that comes is checked.
	 */
	private JsonObject uploadAmr(Backend.Call c) {
		JsonObject me = b.session(c);
		String md5 = c.p("md5").equals("null") ? "" : c.p("md5");
		String url = b.store(received(c, md5), "amr");
		b.find("uploads", "Url", url).addProperty("AccountID", s(me, "AccountID"));
		long date = c.number("date", 0) > 0 ? c.number("date", 0) * 1000L : System.currentTimeMillis();
		JsonObject record = work(me, c, url, "1", date);
		for (String none : new String[] { "BookID", "StaffID", "TeacherID" }) {
			record.addProperty(none, "");
		}
		return reply("0", "上传成功", s(record, "RecordID"), "");
	}

	/** The file of an upload, checked against its md5 when one is given. */
	private static byte[] received(Backend.Call c, String md5) {
		byte[] file = c.files.get("pic");
		if (file == null || file.length == 0) {
			throw refuse("-10", "没有收到文件");
		}
		if (!md5.isEmpty() && !md5.equalsIgnoreCase(Media.md5(file))) {
			throw refuse("-10", "文件校验失败，请重新上传");
		}
		return file;
	}

	/** A new work of the uploader's, named as the upload names it. */
	private JsonObject work(JsonObject me, Backend.Call c, String url, String fileType, long date) {
		JsonObject record = new JsonObject();
		record.addProperty("RecordID", b.nextId("records", "RecordID"));
		record.addProperty("AccountID", s(me, "AccountID"));
		record.addProperty("FileType", fileType);
		record.addProperty("RecordName", c.p("name"));
		record.addProperty("UploadDate", date);
		record.addProperty("Url", url);
		for (String empty : new String[] { "Comment", "MarkResult", "Organization" }) {
			record.addProperty(empty, "");
		}
		record.addProperty("UnitPrice", "0");
		record.addProperty("Status", "1");
		record.addProperty("Category", "1");
		record.add("Praisers", new JsonArray());
		b.table("records").add(record);
		return record;
	}
}
