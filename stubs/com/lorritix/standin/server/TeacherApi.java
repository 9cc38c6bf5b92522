/*
 * Part of the stand-in for the app's backend server (which can't be had here): teachers and
 * shops on the map, a teacher's details, teacher applications, find-a-teacher requests, corrections
 * (/v1/BT) and the courses bought from teachers: a teacher's free times (weekly, "OpenTimes") and
 * booked lessons by day, booking a free time, a teacher's month and comments, buying lessons with
 * gold, the user's calendar, day schedule, history and lesson confirmation (/v1/Course).
 */
package com.lorritix.standin.server;

import static com.lorritix.standin.server.Backend.n;
import static com.lorritix.standin.server.Backend.ok;
import static com.lorritix.standin.server.Backend.refuse;
import static com.lorritix.standin.server.Backend.reply;
import static com.lorritix.standin.server.Backend.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class TeacherApi {

	private final Backend b;

	private TeacherApi(Backend backend) {
		this.b = backend;
	}

	static void register(Backend backend) {
		TeacherApi api = new TeacherApi(backend);
		for (String table : new String[] { "teachers", "shops" }) {
			backend.rows(table, t -> !t.has("CityCode")).forEach(api::placeInDistrict);
		}
		backend.on("/v1/BT/NearbyTeacher", api::nearby);
		backend.on("/v1/BT/TeacherList", api::teacherList);
		backend.on("/v1/BT/SearchMap", api::search);
		backend.on("/v1/BT/AddBrand", api::addShop);
		backend.on("/v1/BT/AddTeacher", api::addTeacher);
		backend.on("/v1/BT/FindTeacher", api::findTeacher);
		backend.on("/v1/BT/MapDistribution", api::distribution);
		backend.on("/v1/BT/TeacherInfo", api::teacherInfo);
		backend.on("/v1/BT/Correct", api::correct);
		backend.on("/v1/Course/Schedule", api::schedule);
		backend.on("/v1/Course/Book", api::book);
		backend.on("/v1/Course/Remark", api::teacherMonth);
		backend.on("/v1/Course/Comments", api::comments);
		backend.on("/v1/Course/Submit", api::submit);
		backend.on("/v1/Course/Confirm", api::confirm);
		backend.on("/v1/Course/Data", api::month);
		backend.on("/v1/Course/Detail", api::day);
		backend.on("/v1/Course/History", api::history);
	}

	/** Gives a place its city and district (cityAndDistrict). */
	private void placeInDistrict(JsonObject place) {
		JsonObject[] where = cityAndDistrict(b, place);
		place.addProperty("CityCode", s(where[0], "CityCode"));
		place.addProperty("City", s(where[0], "City"));
		place.addProperty("DistrictCode", where[1] == null ? s(where[0], "CityCode") : s(where[1], "DistrictCode"));
		place.addProperty("District", s(where[1], "District"));
	}

	/**
	 * The city whose centre is nearest to the point, and the nearest district of that city
	 * (districts share the first four digits of their city's code; null when it has none).
	 */
	static JsonObject[] cityAndDistrict(Backend b, JsonObject point) {
		JsonObject city = nearest(point, b.table("cities"));
		JsonArray districts = new JsonArray();
		b.rows("districts", d -> s(d, "DistrictCode").startsWith(s(city, "CityCode").substring(0, 4))).forEach(districts::add);
		return new JsonObject[] { city, nearest(point, districts) };
	}

	/** The row of the list whose centre is nearest to the point, or null for an empty list. */
	static JsonObject nearest(JsonObject point, JsonArray rows) {
		JsonObject nearest = null;
		double best = Double.MAX_VALUE;
		for (JsonElement row : rows) {
			double distance = distance(point, row.getAsJsonObject());
			if (distance < best) {
				best = distance;
				nearest = row.getAsJsonObject();
			}
		}
		return nearest;
	}

	/** Great-circle distance in metres between two rows with Longitude and Latitude. */
	static double distance(JsonObject a, JsonObject b) {
		double lat1 = Math.toRadians(a.get("Latitude").getAsDouble()), lat2 = Math.toRadians(b.get("Latitude").getAsDouble());
		double dLon = Math.toRadians(b.get("Longitude").getAsDouble() - a.get("Longitude").getAsDouble());
		double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	private static double coordinate(Backend.Call c, String name, double limit) {
		try {
			double value = Double.parseDouble(c.p(name));
			if (Math.abs(value) <= limit && value != 0) {
				return value;
			}
		} catch (NumberFormatException e) {
			// refused below
		}
		throw refuse("2", "请在地图上选择位置");
	}

	private static void prices(Backend.Call c) {
		if (c.number("minprice", -1) < 0 || c.number("maxprice", -1) < c.number("minprice", -1)) {
			throw refuse("2", "价格填写不正确");
		}
	}

	/** A shop proposed for the map, with its photo; reviewed before it shows. */
	private JsonObject addShop(Backend.Call c) {
		JsonObject me = b.session(c);
		if (c.p("brandname").isEmpty() || c.p("contact").isEmpty() || c.p("address").isEmpty()) {
			throw refuse("2", "请填写店铺名称、联系方式和地址");
		}
		prices(c);
		JsonObject shop = new JsonObject();
		shop.addProperty("Longitude", coordinate(c, "lngitude", 180));
		shop.addProperty("Latitude", coordinate(c, "latitude", 90));
		if (!b.rows("shops", o -> s(o, "BrandName").equals(c.p("brandname")) && s(o, "AccountID").equals(s(me, "AccountID"))).isEmpty()) {
			throw refuse("2", "该店铺已经提交过了");
		}
		shop.addProperty("ShopID", b.nextId("shops", "ShopID"));
		shop.addProperty("AccountID", s(me, "AccountID"));
		String[][] fields = { { "brandname", "BrandName" }, { "contact", "Contact" }, { "address", "Address" },
				{ "minprice", "MinPrice" }, { "maxprice", "MaxPrice" }, { "earlytime", "EarlyTime" },
				{ "latestime", "LateTime" }, { "rdremark", "RdRemark" }, { "remark", "Remark" } };
		for (String[] field : fields) {
			shop.addProperty(field[1], c.p(field[0]));
		}
		shop.addProperty("Photo", c.files.containsKey("pic") ? b.store(c.files.get("pic"), "png") : "");
		shop.addProperty("Status", "1");
		shop.addProperty("CreateDate", Backend.now());
		placeInDistrict(shop);
		b.table("shops").add(shop);
		return reply("0", "提交成功，请等待审核", s(shop, "ShopID"), "");
	}

	/** A user applies to teach: the profile, head photo and up to four proofs; reviewed first. */
	private JsonObject addTeacher(Backend.Call c) {
		JsonObject me = b.session(c);
		if ("1".equals(s(me, "BTStatus"))) {
			throw refuse("2", "您的申请正在审核中");
		}
		if ("2".equals(s(me, "BTStatus"))) {
			throw refuse("2", "您已经是认证老师了");
		}
		if (c.p("teachername").isEmpty() || c.p("contact").isEmpty()) {
			throw refuse("2", "请填写姓名和联系方式");
		}
		if (c.number("age", -1) < 16 || c.number("experience", -1) < 0) {
			throw refuse("2", "年龄或教龄填写不正确");
		}
		prices(c);
		if (!c.files.containsKey("head")) {
			throw refuse("2", "请上传头像");
		}
		JsonObject t = new JsonObject();
		t.addProperty("Longitude", coordinate(c, "lngitude", 180));
		t.addProperty("Latitude", coordinate(c, "latitude", 90));
		b.table("teachers").asList().removeIf(o -> s(o.getAsJsonObject(), "Creator").equals(s(me, "AccountID")));
		t.addProperty("ID", b.nextId("teachers", "ID"));
		String[][] fields = { { "teachername", "Name" }, { "gender", "Gender" }, { "age", "Age" },
				{ "experience", "Experience" }, { "teachobject", "TeachObject" }, { "minprice", "MinPrice" },
				{ "maxprice", "MaxPrice" }, { "contact", "ServicePhone" }, { "address", "Address" },
				{ "teachway", "TeachWay" }, { "graduate", "GraduatedFrom" }, { "remark", "Remark" } };
		for (String[] field : fields) {
			t.addProperty(field[1], c.p(field[0]));
		}
		t.addProperty("Creator", s(me, "AccountID"));
		t.addProperty("AccountID", s(me, "AccountID"));
		t.addProperty("AvatarCover", b.store(c.files.get("head"), "png"));
		JsonArray proofs = new JsonArray();
		for (String part : new String[] { "first", "second", "third", "fourth" }) {
			if (c.files.containsKey(part)) {
				proofs.add(b.store(c.files.get(part), "png"));
			}
		}
		t.add("ImageList", proofs);
		t.addProperty("IsAuth", "false");
		t.addProperty("IsCanOrder", "0");
		t.addProperty("HasVedio", "false");
		t.addProperty("Permission", "0");
		placeInDistrict(t);
		b.table("teachers").add(t);
		me.addProperty("BTStatus", "1");
		return reply("0", "申请已提交，请等待审核", s(t, "ID"), "");
	}

	/** A student's request for a teacher; the same open request again is "-17". */
	private JsonObject findTeacher(Backend.Call c) {
		JsonObject me = b.session(c);
		if (c.p("stuname").isEmpty() || !c.p("stuphone").matches("1\\d{10}")) {
			throw refuse("2", "请填写姓名和正确的手机号");
		}
		String[] keys = { "stuphone", "stuname", "courseaddress", "otherrequire", "teachway", "courseprice", "teagender",
				"teaexperience", "teatype", "teachobject" };
		for (JsonObject open : b.rows("findRequests", r -> s(r, "AccountID").equals(s(me, "AccountID")) && "0".equals(s(r, "Status")))) {
			if (s(open, "stuphone").equals(c.p("stuphone")) && s(open, "teachobject").equals(c.p("teachobject"))
					&& s(open, "courseaddress").equals(c.p("courseaddress"))) {
				return reply("-17", "您已提交过相同的需求，我们会尽快联系您", s(open, "ID"), "");
			}
		}
		JsonObject request = new JsonObject();
		request.addProperty("ID", b.nextId("findRequests", "ID"));
		request.addProperty("AccountID", s(me, "AccountID"));
		for (String key : keys) {
			request.addProperty(key, c.p(key));
		}
		request.addProperty("Status", "0");
		request.addProperty("CreateDate", Backend.now());
		b.table("findRequests").add(request);
		return reply("0", "提交成功，我们会尽快为您推荐老师", s(request, "ID"), "");
	}

	/** The cities with the most approved teachers (type 1) or shops (type 2), the most first. */
	private JsonObject distribution(Backend.Call c) {
		Map<String, JsonObject> counts = new LinkedHashMap<String, JsonObject>();
		for (JsonObject place : places(c.number("type", 1) == 2)) {
			counts.putIfAbsent(s(place, "CityCode"), Backend.pick(place, "CityCode", "City"));
			JsonObject row = counts.get(s(place, "CityCode"));
			row.addProperty("Count", n(row, "Count") + 1);
		}
		List<JsonObject> rows = new ArrayList<JsonObject>(counts.values());
		rows.sort(Comparator.comparingLong((JsonObject r) -> n(r, "Count")).reversed());
		int top = c.number("top", 0);
		return rows.isEmpty() ? reply("1", "暂无数据", "", "")
				: ok(Backend.array(top > 0 && top < rows.size() ? rows.subList(0, top) : rows));
	}

	/** The teachers (approved) or the shops (reviewed) on the map. */
	private List<JsonObject> places(boolean shops) {
		return shops ? b.rows("shops", o -> "2".equals(s(o, "Status"))) : b.rows("teachers", o -> "true".equals(s(o, "IsAuth")));
	}

	/** A teacher, shop or piece as a row of the map's lists; Type 1 piece, 2 teacher, 3 shop. */
	private static JsonObject item(JsonObject place, String type) {
		JsonObject row = Backend.pick(place, "ID", "Name", "Gender", "Age", "Experience", "TeachObject", "AvatarCover",
				"DistrictCode", "District", "Address", "Longitude", "Latitude", "MinPrice", "MaxPrice", "Remark", "Creator",
				"IsCanOrder", "IsAuth", "TeachWay", "GraduatedFrom", "HasVedio", "ServicePhone", "ImageList");
		row.addProperty("Type", type);
		if (type.equals("3")) {
			String[][] shop = { { "ShopID", "ID" }, { "BrandName", "Name" }, { "Photo", "AvatarCover" },
					{ "Contact", "ServicePhone" }, { "AccountID", "Creator" } };
			for (String[] key : shop) {
				row.addProperty(key[1], s(place, key[0]));
			}
		}
		row.addProperty("Cover", s(row, "AvatarCover"));
		row.addProperty("Title", s(row, "Name"));
		return row;
	}

	/** The authenticated teachers one may send a recording to (whose name holds name), nearest first, a page from offset. */
	private JsonObject teacherList(Backend.Call c) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject teacher : places(false)) {
			if (!s(teacher, "Name").contains(c.p("name"))) {
				continue;
			}
			JsonObject row = Backend.pick(teacher, "Gender", "Age", "Experience", "TeachObject", "AvatarCover", "DistrictCode",
					"District", "Address", "Longitude", "Latitude", "MinPrice", "MaxPrice", "Remark", "Creator", "IsCanOrder",
					"IsAuth", "TeachWay", "GraduatedFrom", "HasVedio", "AccountID", "Permission");
			row.addProperty("TeacherID", s(teacher, "ID"));
			row.addProperty("TeacherName", s(teacher, "Name"));
			rows.add(row);
		}
		JsonObject me = new JsonObject();
		try {
			me.addProperty("Latitude", Double.parseDouble(c.p("latitude")));
			me.addProperty("Longitude", Double.parseDouble(c.p("longitude")));
			rows.sort(Comparator.comparingDouble(r -> distance(me, r)));
		} catch (NumberFormatException e) {
			// no position: as stored
		}
		int from = Math.max(c.number("offset", 0), 0), to = Math.min(rows.size(), from + Math.max(c.number("pagesize", 20), 1));
		return from >= to ? reply("1", from == 0 ? "还没有可选的老师" : "没有更多老师了", "", "") : ok(Backend.array(rows.subList(from, to)));
	}

	/**
	 * The teachers (category 1) or shops (2) of a city (all with no citycode), nearest to the
	 * caller's latitude and longitude first (by ID with no position). A page of pagesize rows after
	 * the row whose ID is lastid (loadtype 1), or before it (loadtype 2: the rows that now come
	 * first); from the start when lastid is no row's.
	 */
	private JsonObject nearby(Backend.Call c) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		boolean shops = c.p("category").equals("2");
		for (JsonObject place : places(shops)) {
			if (c.p("citycode").isEmpty() || s(place, "CityCode").equals(c.p("citycode"))) {
				rows.add(item(place, shops ? "3" : "2"));
			}
		}
		rows.sort(Comparator.comparingLong(r -> n(r, "ID")));
		try {
			JsonObject me = new JsonObject();
			me.addProperty("Latitude", Double.parseDouble(c.p("latitude")));
			me.addProperty("Longitude", Double.parseDouble(c.p("longitude")));
			if (me.get("Latitude").getAsDouble() != 0 || me.get("Longitude").getAsDouble() != 0) {
				rows.sort(Comparator.comparingDouble(r -> distance(me, r)));
			}
		} catch (NumberFormatException e) {
			// no position: by ID
		}
		int size = Math.max(c.number("pagesize", 20), 1), at = -1;
		for (int i = 0; i < rows.size(); i++) {
			at = s(rows.get(i), "ID").equals(c.p("lastid")) ? i : at;
		}
		int from = at < 0 ? 0 : c.p("loadtype").equals("2") ? Math.max(0, at - size) : at + 1;
		int to = at >= 0 && c.p("loadtype").equals("2") ? at : Math.min(rows.size(), from + size);
		return from >= to ? reply("1", at < 0 ? "附近还没有" + (shops ? "琴行" : "老师") : "没有更多数据了", "", "")
				: ok(Backend.array(rows.subList(from, to)));
	}

	/**
	 * Teachers whose name, teaching object, school or address holds the keyword, then the pieces
	 * whose name or book's name does (searchtype 1 pieces only, 2 teachers only), a page at a time.
	 */
	private JsonObject search(Backend.Call c) {
		String key = c.p("keyword");
		List<JsonObject> rows = new ArrayList<JsonObject>();
		if (key.isEmpty()) {
			throw refuse("2", "请输入关键字");
		}
		for (JsonObject t : c.p("searchtype").equals("1") ? new ArrayList<JsonObject>() : places(false)) {
			if ((s(t, "Name") + s(t, "TeachObject") + s(t, "GraduatedFrom") + s(t, "Address")).contains(key)) {
				rows.add(item(t, "2"));
			}
		}
		for (JsonElement book : c.p("searchtype").equals("2") ? new JsonArray() : b.table("books")) {
			JsonObject bk = book.getAsJsonObject();
			for (JsonElement piece : bk.getAsJsonArray("Pieces")) {
				JsonObject p = piece.getAsJsonObject();
				if ((s(p, "StaffName") + s(bk, "BookName")).contains(key)) {
					JsonObject row = item(new JsonObject(), "1");
					String[][] fields = { { "ID", s(p, "StaffID") }, { "StaffID", s(p, "StaffID") }, { "BookID", s(bk, "BookID") },
							{ "Name", s(p, "StaffName") }, { "Title", s(bk, "BookName") }, { "Cover", s(bk, "BookImg") },
							{ "MinPrice", s(bk, "VideoPrice") }, { "MaxPrice", s(bk, "VideoPrice") },
							{ "HasVedio", String.valueOf("1".equals(s(bk, "HasVedio"))) } };
					for (String[] field : fields) {
						row.addProperty(field[0], field[1]);
					}
					rows.add(row);
				}
			}
		}
		return Backend.page(rows, c);
	}

	// ---- courses: a course is lessons bought from a teacher; a lesson is one date of it

	private static long lessonTime(JsonObject lesson) {
		LocalDateTime start = LocalDate.parse(s(lesson, "Day")).atTime(LocalTime.parse(s(lesson, "StartTime")));
		return start.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	private List<JsonObject> lessons(JsonObject course) {
		return b.rows("lessons", l -> s(l, "CourseID").equals(s(course, "CourseID")));
	}

	private long remainder(JsonObject course) {
		return n(course, "TotalCourse") - lessons(course).stream().filter(l -> "1".equals(s(l, "Status"))).count();
	}

	private List<JsonObject> coursesOf(JsonObject me) {
		String id = s(me, "AccountID");
		return b.rows("courses", o -> s(o, "StudentID").equals(id) || s(o, "TeacherID").equals(id));
	}

	private JsonObject otherParty(JsonObject course, JsonObject me) {
		return b.account(s(course, s(course, "StudentID").equals(s(me, "AccountID")) ? "TeacherID" : "StudentID"));
	}

	private static LocalDate queriedDay(Backend.Call c) {
		long seconds;
		try {
			seconds = Long.parseLong(c.p("timestamp"));
		} catch (NumberFormatException e) {
			throw refuse("2", "日期不正确");
		}
		return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate();
	}

	/**
	 * The month's lessons for the calendar. remark: for a student "lessons left|lessons
	 * scheduled", for a teacher "lessons left to teach|students being taught".
	 */
	private JsonObject month(Backend.Call c) {
		JsonObject me = b.session(c);
		YearMonth month = YearMonth.from(queriedDay(c));
		JsonArray rows = new JsonArray();
		long left = 0, scheduled = 0;
		Set<String> students = new HashSet<String>();
		boolean teacher = "true".equals(s(me, "IsTeacher"));
		for (JsonObject course : coursesOf(me)) {
			if (teacher != s(course, "TeacherID").equals(s(me, "AccountID"))) {
				continue;
			}
			long remainder = remainder(course);
			left += remainder;
			if (remainder > 0) {
				students.add(s(course, "StudentID"));
			}
			for (JsonObject lesson : lessons(course)) {
				scheduled += "0".equals(s(lesson, "Status")) ? 1 : 0;
				if (YearMonth.from(LocalDate.parse(s(lesson, "Day"))).equals(month)) {
					JsonObject row = new JsonObject();
					row.addProperty("TotalCourse", s(course, "TotalCourse"));
					row.addProperty("Status", s(lesson, "Status"));
					row.addProperty("Date", lessonTime(lesson));
					row.addProperty("AccountID", s(otherParty(course, me), "AccountID"));
					rows.add(row);
				}
			}
		}
		String remark = left + "|" + (teacher ? students.size() : scheduled);
		return rows.size() == 0 ? reply("1", "本月没有课程", "", remark) : ok(rows, remark);
	}

	/** The lessons of one day, with the other party and the course's counts. */
	private JsonObject day(Backend.Call c) {
		JsonObject me = b.session(c);
		String day = queriedDay(c).toString();
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject course : coursesOf(me)) {
			JsonObject other = otherParty(course, me);
			for (JsonObject lesson : lessons(course)) {
				if (s(lesson, "Day").equals(day)) {
					JsonObject row = new JsonObject();
					row.addProperty("CourseID", s(lesson, "LessonID"));
					row.addProperty("Date", lessonTime(lesson));
					row.addProperty("StartTime", s(lesson, "StartTime"));
					row.addProperty("EndTime", s(lesson, "EndTime"));
					row.addProperty("Name", s(other, "RealName").isEmpty() ? s(other, "NickName") : s(other, "RealName"));
					row.addProperty("PhoneNo", s(other, "PhoneNo"));
					row.addProperty("TeachWay", s(course, "TeachWay"));
					row.addProperty("Address", s(course, "Address"));
					row.addProperty("TotalCourse", s(course, "TotalCourse"));
					row.addProperty("RemainderCourse", remainder(course));
					row.addProperty("Status", s(lesson, "Status"));
					rows.add(row);
				}
			}
		}
		rows.sort(Comparator.comparingLong(r -> n(r, "Date")));
		return rows.isEmpty() ? reply("1", "当天没有课程", "", "") : ok(Backend.array(rows));
	}

	/** The user's courses, finished (isFinish 1: no lessons left) or going on. */
	private JsonObject history(Backend.Call c) {
		JsonObject me = b.session(c);
		boolean finished = "1".equals(c.p("isFinish"));
		JsonArray rows = new JsonArray();
		for (JsonObject course : coursesOf(me)) {
			long remainder = remainder(course);
			if ((remainder == 0) != finished) {
				continue;
			}
			JsonObject other = otherParty(course, me);
			JsonObject teacher = b.find("teachers", "Creator", s(course, "TeacherID"));
			JsonObject row = new JsonObject();
			row.addProperty("AccountID", s(other, "AccountID"));
			row.addProperty("Name", s(other, "RealName").isEmpty() ? s(other, "NickName") : s(other, "RealName"));
			row.addProperty("PhoneNo", s(other, "PhoneNo"));
			row.addProperty("Address", s(course, "Address"));
			row.addProperty("Avatar", s(other, "UserAvatar"));
			row.addProperty("Total", s(course, "TotalCourse"));
			row.addProperty("Remander", remainder);
			row.addProperty("Arrange", lessons(course).stream().filter(l -> "0".equals(s(l, "Status"))).count());
			row.addProperty("StartDate", s(course, "StartDate"));
			row.addProperty("MaxPrice", s(teacher, "MaxPrice"));
			row.addProperty("MinPrice", s(teacher, "MinPrice"));
			rows.add(row);
		}
		return rows.size() == 0 ? reply("1", finished ? "没有已结束的课程" : "没有进行中的课程", "", "") : ok(rows);
	}

	/** The student confirms a lesson took place, with a comment on the teacher. */
	private JsonObject confirm(Backend.Call c) {
		JsonObject me = b.session(c);
		JsonObject lesson = b.find("lessons", "LessonID", c.p("courseid"));
		JsonObject course = lesson == null ? null : b.find("courses", "CourseID", s(lesson, "CourseID"));
		if (course == null) {
			throw refuse("2", "该课程不存在");
		}
		if (!s(course, "StudentID").equals(s(me, "AccountID"))) {
			throw refuse("2", "只有学员本人可以确认授课");
		}
		if ("1".equals(s(lesson, "Status"))) {
			throw refuse("2", "该课程已经确认过了");
		}
		lesson.addProperty("Status", "1");
		lesson.addProperty("ConfirmDate", Backend.now());
		if (!c.p("comment").isEmpty()) {
			JsonObject comment = new JsonObject();
			comment.addProperty("CommentID", b.nextId("teacherComments", "CommentID"));
			comment.addProperty("TeacherID", s(course, "TeacherID"));
			comment.addProperty("StuAccountID", s(me, "AccountID"));
			comment.addProperty("CommentText", c.p("comment"));
			comment.addProperty("CreateTime", Backend.now());
			b.table("teacherComments").add(comment);
		}
		return reply("0", "已确认授课", "", String.valueOf(remainder(course)));
	}

	private static String name(JsonObject account) {
		return s(account, "RealName").isEmpty() ? s(account, "NickName") : s(account, "RealName");
	}

	private JsonObject teacher(Backend.Call c, String param) {
		JsonObject teacher = b.find("teachers", "Creator", c.p(param));
		if (teacher == null) {
			throw refuse("2", "该老师不存在");
		}
		return teacher;
	}

	/** A teacher by the account (taccountid), as the map lists it with its service phone and proofs. */
	private JsonObject teacherInfo(Backend.Call c) {
		return ok(item(teacher(c, "taccountid"), "2"));
	}

	/** A correction of a piece's (bookid, staffid) or a teacher's information, kept for review. */
	private JsonObject correct(Backend.Call c) {
		if (c.p("content").isEmpty() || c.p("contact").isEmpty()) {
			throw refuse("2", "请填写纠错内容和联系方式");
		}
		JsonObject row = new JsonObject();
		row.addProperty("ID", b.nextId("corrections", "ID"));
		String[][] fields = { { "accountid", "AccountID" }, { "bookid", "BookID" }, { "staffid", "StaffID" },
				{ "content", "Content" }, { "contact", "Contact" } };
		for (String[] field : fields) {
			row.addProperty(field[1], c.p(field[0]));
		}
		row.addProperty("CreateDate", Backend.now());
		b.table("corrections").add(row);
		return reply("0", "提交成功", s(row, "ID"), "");
	}

	private List<JsonObject> coursesOfTeacher(JsonObject teacher) {
		return b.rows("courses", o -> s(o, "TeacherID").equals(s(teacher, "Creator")));
	}

	/**
	 * A teacher's times of a day, by start: the booked lessons (Status "1", Name the student's)
	 * and the weekly free times still to come (Status "0"). A time's CourseID names the teacher,
	 * the day and the start.
	 */
	private List<JsonObject> slots(JsonObject teacher, LocalDate day) {
		Map<String, JsonObject> slots = new TreeMap<String, JsonObject>();
		for (JsonObject course : coursesOfTeacher(teacher)) {
			for (JsonObject lesson : lessons(course)) {
				if (s(lesson, "Day").equals(day.toString())) {
					slots.put(s(lesson, "StartTime"), slot(teacher, day, lesson, name(b.account(s(course, "StudentID"))), "1"));
				}
			}
		}
		for (JsonElement open : teacher.has("OpenTimes") ? teacher.getAsJsonArray("OpenTimes") : new JsonArray()) {
			JsonObject time = open.getAsJsonObject();
			if (n(time, "Weekday") == day.getDayOfWeek().getValue() && !slots.containsKey(s(time, "StartTime"))
					&& lessonTime(slot(teacher, day, time, "", "0")) > Backend.now()) {
				slots.put(s(time, "StartTime"), slot(teacher, day, time, "", "0"));
			}
		}
		return new ArrayList<JsonObject>(slots.values());
	}

	private static JsonObject slot(JsonObject teacher, LocalDate day, JsonObject time, String student, String status) {
		JsonObject row = new JsonObject();
		row.addProperty("CourseID", s(teacher, "Creator") + "_" + day + "_" + s(time, "StartTime"));
		row.addProperty("Day", day.toString());
		row.addProperty("StartTime", s(time, "StartTime"));
		row.addProperty("Date", lessonTime(row));
		row.addProperty("EndTime", s(time, "EndTime"));
		row.addProperty("Name", student);
		row.addProperty("PhoneNo", "");
		row.addProperty("TeachWay", s(teacher, "TeachWay"));
		row.addProperty("Address", s(teacher, "Address"));
		row.addProperty("TotalCourse", "");
		row.addProperty("RemainderCourse", "");
		row.addProperty("Status", status);
		return row;
	}

	/** A teacher's times of the day at timestamp (seconds; today without one). */
	private JsonObject schedule(Backend.Call c) {
		JsonObject teacher = teacher(c, "teacherid");
		List<JsonObject> slots = slots(teacher, c.p("timestamp").isEmpty() ? LocalDate.now() : queriedDay(c));
		return slots.isEmpty() ? reply("1", "当天没有可预约的时间", "", "") : ok(Backend.array(slots));
	}

	/**
	 * The student books a teacher's free time (courseid of the schedule) for a lesson of a course
	 * bought from that teacher that has lessons left to schedule; remark is the student's name.
	 */
	private JsonObject book(Backend.Call c) {
		JsonObject me = b.session(c);
		String[] id = c.p("courseid").split("_");
		JsonObject teacher = id.length == 3 ? b.find("teachers", "Creator", id[0]) : null;
		JsonObject slot = null;
		try {
			for (JsonObject time : teacher == null ? new ArrayList<JsonObject>() : slots(teacher, LocalDate.parse(id[1]))) {
				slot = s(time, "CourseID").equals(c.p("courseid")) ? time : slot;
			}
		} catch (java.time.format.DateTimeParseException e) {
			// no such time
		}
		if (slot == null) {
			throw refuse("2", "该时间不可预约");
		}
		if ("1".equals(s(slot, "Status"))) {
			throw refuse("2", "该时间已被预约");
		}
		JsonObject course = null;
		for (JsonObject o : coursesOfTeacher(teacher)) {
			if (s(o, "StudentID").equals(s(me, "AccountID")) && n(o, "TotalCourse") > lessons(o).size()) {
				course = o;
			}
		}
		if (course == null) {
			throw refuse("2", "您没有该老师可预约的课时，请先购买课程");
		}
		JsonObject lesson = new JsonObject();
		lesson.addProperty("LessonID", b.nextId("lessons", "LessonID"));
		lesson.addProperty("CourseID", s(course, "CourseID"));
		lesson.addProperty("Day", s(slot, "Day"));
		lesson.addProperty("StartTime", s(slot, "StartTime"));
		lesson.addProperty("EndTime", s(slot, "EndTime"));
		lesson.addProperty("Status", "0");
		b.table("lessons").add(lesson);
		return reply("0", "预约成功", s(lesson, "LessonID"), name(me));
	}

	/**
	 * A teacher's lessons of the month at timestamp (seconds; this month without one) for the
	 * calendar; remark "lessons taught|students".
	 */
	private JsonObject teacherMonth(Backend.Call c) {
		JsonObject teacher = teacher(c, "teacherid");
		YearMonth month = YearMonth.from(c.p("timestamp").matches("\\d+") ? queriedDay(c) : LocalDate.now());
		JsonArray rows = new JsonArray();
		long taught = 0;
		Set<String> students = new HashSet<String>();
		for (JsonObject course : coursesOfTeacher(teacher)) {
			students.add(s(course, "StudentID"));
			for (JsonObject lesson : lessons(course)) {
				taught += "1".equals(s(lesson, "Status")) ? 1 : 0;
				if (YearMonth.from(LocalDate.parse(s(lesson, "Day"))).equals(month)) {
					JsonObject row = new JsonObject();
					row.addProperty("TotalCourse", s(course, "TotalCourse"));
					row.addProperty("Status", s(lesson, "Status"));
					row.addProperty("AccountID", s(course, "StudentID"));
					row.addProperty("Date", lessonTime(lesson));
					rows.add(row);
				}
			}
		}
		return ok(rows, taught + "|" + students.size());
	}

	/** Students' comments on a teacher, newest first (sorttype 2: oldest first), a page at a time. */
	private JsonObject comments(Backend.Call c) {
		JsonObject teacher = teacher(c, "teacherid");
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject comment : b.rows("teacherComments", o -> s(o, "TeacherID").equals(s(teacher, "Creator")))) {
			JsonObject student = b.account(s(comment, "StuAccountID"));
			JsonObject row = Backend.pick(comment, "CommentID", "StuAccountID", "CommentText", "CreateTime");
			row.addProperty("StudentName", name(student));
			row.addProperty("StudentAvatar", s(student, "UserAvatar"));
			rows.add(row);
		}
		Comparator<JsonObject> oldest = Comparator.comparingLong(r -> n(r, "CreateTime"));
		rows.sort(c.p("sorttype").equals("2") ? oldest : oldest.reversed());
		return Backend.page(rows, c);
	}

	/**
	 * Buys count lessons of a teacher at price (gold each, not under the teacher's lowest), taught
	 * at the teacher's (teachway 3), the student's address (2) or either (1); the course and a paid
	 * order (Type 2) are kept. data is the order, remark the balance left.
	 */
	private JsonObject submit(Backend.Call c) {
		JsonObject me = b.session(c);
		JsonObject teacher = teacher(c, "teacherid");
		if (s(teacher, "Creator").equals(s(me, "AccountID"))) {
			throw refuse("2", "不能购买自己的课程");
		}
		int price = c.number("price", 0), count = c.number("count", 0);
		if (count < 1 || price < n(teacher, "MinPrice")) {
			throw refuse("2", count < 1 ? "购买数量不正确" : "课程单价不能低于老师设定的最低价格" + s(teacher, "MinPrice") + "金豆");
		}
		if (!c.p("teachway").matches("[123]") || (c.p("teachway").equals("2") && c.p("address").isEmpty())) {
			throw refuse("2", "请选择授课方式并填写授课地址");
		}
		String orderName = s(teacher, "Name") + "老师 一对一课程";
		JsonObject line = b.gold(me, -(long) price * count, "购买课程", orderName);
		if (line == null) {
			throw refuse("2", "金豆不足，请先充值");
		}
		String address = c.p("teachway").equals("2") ? c.p("address") : s(teacher, "Address");
		JsonObject course = new JsonObject();
		course.addProperty("CourseID", b.nextId("courses", "CourseID"));
		course.addProperty("StudentID", s(me, "AccountID"));
		course.addProperty("TeacherID", s(teacher, "Creator"));
		course.addProperty("TotalCourse", count);
		course.addProperty("TeachWay", c.p("teachway"));
		course.addProperty("Address", address);
		course.addProperty("StartDate", Backend.now());
		course.addProperty("UnitPrice", price);
		course.addProperty("Offline", "true".equals(c.p("offline")));
		b.table("courses").add(course);
		JsonObject order = new JsonObject();
		order.addProperty("OrderID", b.nextId("orders", "OrderID"));
		order.addProperty("AccountID", s(me, "AccountID"));
		order.addProperty("Type", "2");
		order.addProperty("OrderName", orderName);
		order.addProperty("Description", count + "节课，每节" + price + "金豆");
		order.addProperty("UPrice", price);
		order.addProperty("Num", count);
		order.addProperty("Paid", true);
		order.addProperty("Address", address);
		order.addProperty("RealName", s(me, "RealName"));
		order.addProperty("Tel", s(me, "PhoneNo"));
		order.addProperty("ActiveImg", s(teacher, "AvatarCover"));
		order.addProperty("TeachWay", c.p("teachway"));
		order.addProperty("Comment", c.p("comment"));
		order.addProperty("TransID", s(line, "ID"));
		order.addProperty("CreateDate", Backend.now());
		order.addProperty("CourseID", s(course, "CourseID"));
		b.table("orders").add(order);
		return reply("0", "购买成功", s(order, "OrderID"), s(me, "GoldBean"));
	}
}
