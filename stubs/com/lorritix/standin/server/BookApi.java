/*
 * Part of the stand-in for the app's backend server (which can't be had here): the book store
 * (/v1/Book, with search), book videos (bought with gold: the reply's data is the book's id)
 * and goods bought with gold (/v1/Active/BuyGoods) and the offline-lesson switch
 * (/v1/Active/GetOffline).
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
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class BookApi {

	private final Backend b;
	private final Map<String, byte[]> zips = new HashMap<String, byte[]>();

	private BookApi(Backend backend) {
		this.b = backend;
	}

	static void register(Backend backend) {
		BookApi api = new BookApi(backend);
		backend.books = api;
		backend.on("/v1/Book/GetPianoBookList", api::bookList);
		backend.on("/v1/Book/SearchBook", api::search);
		backend.on("/v1/Book/GetBookDownUrl", api::downloadUrl);
		backend.on("/v1/Book/FinishedDownload", api::finishedDownload);
		backend.on("/v1/Book/OnlineStaffList", api::staffList);
		backend.on("/v1/Book/OfflineBookInfo", api::offlineBooks);
		backend.on("/v1/Active/BuyGoods", api::buy);
		backend.on("/v1/Active/GetOffline", c -> reply(s(backend.settings(), "offline"), "", "", ""));
	}

	/** The book's files as the zip the app downloads and unpacks (made once per version). */
	byte[] zip(JsonObject book) {
		return zips.computeIfAbsent(s(book, "BookID") + "_" + s(book, "BookVers"), key -> {
			List<String[]> pieces = new ArrayList<String[]>();
			for (JsonElement p : book.getAsJsonArray("Pieces")) {
				JsonObject piece = p.getAsJsonObject();
				pieces.add(new String[] { s(piece, "StaffID"), s(piece, "StaffName"), s(piece, "Notes") });
			}
			return Media.bookZip(pieces, b.keys.getProperty("key").getBytes(StandardCharsets.UTF_8),
					b.keys.getProperty("iv").getBytes(StandardCharsets.UTF_8));
		});
	}

	private JsonObject bookRow(JsonObject book) {
		JsonObject row = pick(book, "BookID", "BookName", "BookDesc", "BookAuthor", "BookImg", "BookVers", "IsTop",
				"UpdateTime", "Group", "Status", "CategoryID", "SortID", "HardLevel", "HasVedio");
		byte[] zip = zip(book);
		row.addProperty("MD5", Media.md5(zip));
		row.addProperty("Size", zip.length);
		row.addProperty("IsNew", Backend.now() - n(book, "UpdateTime") < 30L * 24 * 3600 * 1000 ? "1" : "0");
		return row;
	}

	/** The store shelf of a group ("" or "0": all): its categories, its top book and a page of books. */
	private JsonObject bookList(Backend.Call c) {
		String group = c.p("group");
		List<JsonObject> books = b.rows("books", book -> !"-1".equals(s(book, "Status"))
				&& (group.isEmpty() || group.equals("0") || group.equals(s(book, "Group"))));
		books.sort(Comparator.comparingLong(book -> n(book, "SortID")));
		JsonArray categories = new JsonArray();
		for (JsonElement category : b.table("categories")) {
			String id = s(category.getAsJsonObject(), "CategoryID");
			if (books.stream().anyMatch(book -> s(book, "CategoryID").equals(id))) {
				categories.add(category.deepCopy());
			}
		}
		List<JsonObject> rows = new ArrayList<JsonObject>();
		books.forEach(book -> rows.add(bookRow(book)));
		JsonObject reply = Backend.page(rows, c);
		if (categories.size() > 0) {
			reply.add("category", categories);
		} else {
			reply.addProperty("category", "");
		}
		JsonObject top = books.stream().filter(book -> "1".equals(s(book, "IsTop"))).findFirst().orElse(null);
		if (top != null) {
			reply.add("topbook", bookRow(top));
		} else {
			reply.addProperty("topbook", "null");
		}
		return reply;
	}

	/** Books whose name, author or a piece's name holds the keyword, in the book list's shape. */
	private JsonObject search(Backend.Call c) {
		String key = c.p("keyword").toLowerCase(Locale.ROOT);
		JsonObject reply;
		if (key.isEmpty()) {
			reply = reply("1", "请输入搜索内容", "", "");
		} else {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject book : b.rows("books", book -> !"-1".equals(s(book, "Status")))) {
				String text = s(book, "BookName") + "\n" + s(book, "BookAuthor");
				for (JsonElement p : book.getAsJsonArray("Pieces")) {
					text += "\n" + s(p.getAsJsonObject(), "StaffName");
				}
				if (text.toLowerCase(Locale.ROOT).contains(key)) {
					rows.add(bookRow(book));
				}
			}
			reply = rows.isEmpty() ? reply("1", "没有找到相关曲谱", "", "") : Backend.page(rows, c);
		}
		reply.addProperty("category", "");
		reply.addProperty("topbook", "null");
		return reply;
	}

	/** The videos of a book's pieces, one <StaffID>.mp4 each, as one zip. */
	byte[] videoZip(JsonObject book) {
		List<String[]> videos = new ArrayList<String[]>();
		for (JsonElement p : book.getAsJsonArray("Pieces")) {
			String id = s(p.getAsJsonObject(), "StaffID");
			videos.add(new String[] { id + ".mp4", "staff" + id });
		}
		return Media.videoZip(videos);
	}

	private JsonObject book(Backend.Call c) {
		JsonObject book = b.find("books", "BookID", c.p("bookid"));
		if (book == null || "-1".equals(s(book, "Status"))) {
			throw refuse("2", "该书不存在或已下架");
		}
		return book;
	}

	private JsonObject downloadUrl(Backend.Call c) {
		JsonObject book = book(c);
		return ok("http://service.example/download/book/" + s(book, "BookID") + "_" + s(book, "BookVers") + ".zip");
	}

	/** The pieces of a downloaded book; counts the download. */
	private JsonObject finishedDownload(Backend.Call c) {
		JsonObject book = book(c);
		book.addProperty("Downloads", n(book, "Downloads") + 1);
		JsonArray pieces = new JsonArray();
		for (JsonElement p : book.getAsJsonArray("Pieces")) {
			JsonObject piece = p.getAsJsonObject();
			JsonObject row = pick(piece, "StaffID", "StaffName", "StaffAuthor", "StaffDesc", "SortID");
			row.addProperty("BookId", s(book, "BookID"));
			row.addProperty("VedioUrl", "1".equals(s(book, "HasVedio"))
					? "http://service.example/download/staff/" + s(piece, "StaffID") + ".mp4" : "");
			pieces.add(row);
		}
		return pieces.size() == 0 ? ok("") : ok(pieces);
	}

	private JsonObject staffList(Backend.Call c) {
		JsonArray names = new JsonArray();
		for (JsonElement p : book(c).getAsJsonArray("Pieces")) {
			names.add(pick(p.getAsJsonObject(), "StaffID", "StaffName", "StaffAuthor", "SortID"));
		}
		return names.size() == 0 ? ok("") : ok(names);
	}

	/** The store's record of the books on the device; remark = how many have a newer version. */
	private JsonObject offlineBooks(Backend.Call c) {
		JsonArray rows = new JsonArray();
		int newer = 0;
		JsonArray held;
		try {
			held = c.p("books").isEmpty() ? new JsonArray() : JsonParser.parseString(c.p("books")).getAsJsonArray();
		} catch (RuntimeException e) {
			throw refuse("2", "书籍列表格式不正确");
		}
		for (JsonElement h : held) {
			JsonObject mine = h.getAsJsonObject();
			JsonObject book = b.find("books", "BookID", s(mine, "bookid"));
			if (book == null) {
				continue;
			}
			boolean update = n(book, "BookVers") > n(mine, "bookvers");
			newer += update ? 1 : 0;
			JsonObject row = pick(book, "BookID", "BookName", "BookImg", "BookVers", "HasVedio", "HardLevel");
			row.addProperty("BookStatus", update ? "2" : "1");
			row.addProperty("UpdateDate", s(book, "UpdateTime"));
			rows.add(row);
		}
		return rows.size() == 0 ? reply("0", "成功", "", "0") : ok(rows, String.valueOf(newer));
	}

	/** With a book id: the book's videos for gold; with a goods id: goods for gold (an order). */
	private JsonObject buy(Backend.Call c) {
		JsonObject a = b.session(c);
		if (!c.p("bookid").isEmpty()) {
			JsonObject book = book(c);
			String video = s(book, "VideoID");
			if (!"1".equals(s(book, "HasVedio")) || video.isEmpty()) {
				throw refuse("2", "该书没有视频");
			}
			if (Backend.has(a, "BoughtVideos", video)) {
				return reply("0", "已购买过该视频", s(book, "BookID"), s(a, "GoldBean"));
			}
			if (b.gold(a, -n(book, "VideoPrice"), "购买视频", s(book, "BookName")) == null) {
				throw refuse("2", "金豆不足");
			}
			Backend.toggle(a, "BoughtVideos", video);
			return reply("0", "购买成功", s(book, "BookID"), s(a, "GoldBean"));
		}
		JsonObject goods = b.find("goods", "GoodsID", c.p("goodsid"));
		if (goods == null || n(goods, "Status") != 1) {
			throw refuse("2", "商品不存在或已下架");
		}
		long now = Backend.now();
		if (now < n(goods, "GoodsBTime") || (n(goods, "GoodsETime") > 0 && now > n(goods, "GoodsETime"))) {
			throw refuse("2", "不在兑换时间内");
		}
		if (n(goods, "GoodsNum") <= 0) {
			throw refuse("2", "商品已兑换完");
		}
		String id = s(goods, "GoodsID");
		if (n(goods, "GoodsBuyMax") > 0 && b.rows("orders", o -> id.equals(s(o, "GoodsID"))
				&& s(o, "AccountID").equals(s(a, "AccountID"))).size() >= n(goods, "GoodsBuyMax")) {
			throw refuse("2", "已达兑换上限");
		}
		if (goods.get("IsReal").getAsBoolean() && !c.p("telphone").matches("1\\d{10}")) {
			throw refuse("2", "请填写正确的手机号");
		}
		if (b.gold(a, -n(goods, "GoodsPrice"), "兑换商品", s(goods, "GoodsName")) == null) {
			throw refuse("2", "金豆不足");
		}
		goods.addProperty("GoodsNum", n(goods, "GoodsNum") - 1);
		JsonObject order = new JsonObject();
		order.addProperty("OrderID", b.nextId("orders", "OrderID"));
		order.addProperty("AccountID", s(a, "AccountID"));
		order.addProperty("Type", "1");
		order.addProperty("GoodsID", id);
		order.addProperty("OrderName", s(goods, "GoodsName"));
		order.addProperty("Description", s(goods, "GoodsDesc"));
		order.addProperty("ActiveImg", s(goods, "GoodsImg"));
		order.addProperty("UPrice", n(goods, "GoodsPrice"));
		order.addProperty("Num", 1);
		order.addProperty("Tel", c.p("telphone"));
		order.addProperty("RealName", s(a, "RealName"));
		order.addProperty("Address", s(a, "Address"));
		order.addProperty("Paid", true);
		order.addProperty("CreateDate", now);
		b.table("orders").add(order);
		return reply("0", "兑换成功", s(order, "OrderID"), s(a, "GoldBean"));
	}
}
