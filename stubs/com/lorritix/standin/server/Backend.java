/*
 * Part of the stand-in for the app's backend server (which can't be had here): its data and the
 * protocol the app speaks. The data (accounts, books, records, teachers, courses, orders, gold,
 * goods, ...) is loaded from stubs/server-data.json and kept in memory; every answer is computed
 * from it and from the request. Requests are form-encoded or multipart POSTs to /v1/<Area>/<Fun>
 * (paths matched without case, "//v1" as "/v1"), signed with the MD5 key of
 * stubs/natives.properties (but for those of the chat host, ChatApi, which carry a chat session
 * token, and of the map service, MapApi); replies are the envelope state/message/data/remark. GET
 * requests fetch files (Files).
 */
package com.lorritix.standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Backend {

	interface Endpoint {
		JsonObject answer(Call call);
	}

	/** One request: where it went and its parameters (query, form or multipart text parts). */
	static final class Call {
		final String method;
		final String host;
		final String path;
		final Map<String, String> headers;
		final Map<String, String> params = new LinkedHashMap<String, String>();
		final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

		Call(String method, String host, String path, Map<String, String> headers) {
			this.method = method;
			this.host = host;
			this.path = path;
			this.headers = headers;
		}

		String p(String name) {
			String value = params.get(name);
			return value == null ? "" : value.trim();
		}

		int number(String name, int otherwise) {
			try {
				return Integer.parseInt(p(name));
			} catch (NumberFormatException e) {
				return otherwise;
			}
		}
	}

	/** A refused request: its reply goes back as it is. */
	static final class Refusal extends RuntimeException {
		final JsonObject reply;

		Refusal(JsonObject reply) {
			super(reply.get("message").getAsString(), null, false, false);
			this.reply = reply;
		}
	}

	static final class Answer {
		final int status;
		final List<String[]> headers = new ArrayList<String[]>();
		final byte[] body;

		Answer(int status, byte[] body) {
			this.status = status;
			this.body = body;
		}

		Answer header(String name, Object value) {
			headers.add(new String[] { name, String.valueOf(value) });
			return this;
		}

		String logLine() {
			return body.length < 300 && !headers.isEmpty() && headers.get(0)[1].startsWith("application/json")
					? new String(body, StandardCharsets.UTF_8) : body.length + " bytes";
		}
	}

	final JsonObject data;
	final Properties keys = new Properties();
	/** Uploaded files by URL. */
	final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	BookApi books;
	final Random random = new Random();
	private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
	/** Endpoints that the payment services call, which carry the order's sign, not the app's. */
	private final Set<String> unsigned = new HashSet<String>();
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

	Backend() {
		try (InputStream seed = Backend.class.getResourceAsStream("/server-data.json");
				InputStream settings = Backend.class.getResourceAsStream("/natives.properties")) {
			data = JsonParser.parseReader(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
			keys.load(settings);
		} catch (Exception e) {
			throw new IllegalStateException("server-data.json and natives.properties must be on the class path", e);
		}
		AccountApi.register(this);
		BookApi.register(this);
		RecordApi.register(this);
		TeacherApi.register(this);
		GoldApi.register(this);
		AppApi.register(this);
		ChatApi.register(this);
		MessageApi.register(this);
		MapApi.register(this);
	}

	void on(String path, Endpoint endpoint) {
		endpoints.put(path.toLowerCase(Locale.ROOT), endpoint);
	}

	void onUnsigned(String path, Endpoint endpoint) {
		on(path, endpoint);
		unsigned.add(path.toLowerCase(Locale.ROOT));
	}

	synchronized Answer handle(String method, String target, Map<String, String> headers, byte[] body) {
		String host = headers.containsKey("host") ? headers.get("host") : "";
		String rest = target;
		int scheme = target.indexOf("://");
		if (scheme > 0) {
			rest = target.substring(scheme + 3);
			int slash = rest.indexOf('/');
			host = slash < 0 ? rest : rest.substring(0, slash);
			rest = slash < 0 ? "/" : rest.substring(slash);
		}
		String query = "";
		int mark = rest.indexOf('?');
		if (mark >= 0) {
			query = rest.substring(mark + 1);
			rest = rest.substring(0, mark);
		}
		Call call = new Call(method, host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT),
				rest.replaceAll("/{2,}", "/"), headers);
		parseForm(query, call.params);
		String type = headers.containsKey("content-type") ? headers.get("content-type") : "";
		if (type.startsWith("application/x-www-form-urlencoded")) {
			parseForm(new String(body, StandardCharsets.UTF_8), call.params);
		} else if (type.startsWith("multipart/form-data")) {
			parseMultipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"), call);
		}
		Answer provider = Providers.serve(this, call);
		if (provider != null) {
			return provider;
		}
		Endpoint endpoint = endpoints.get(call.path.toLowerCase(Locale.ROOT));
		if (endpoint == null) {
			Answer file = Files.serve(this, call);
			return file != null ? file : new Answer(404, new byte[0]).header("Content-Length", 0);
		}
		JsonObject reply;
		try {
			if (!ChatApi.HOST.equals(call.host) && !MapApi.HOST.equals(call.host)
					&& !unsigned.contains(call.path.toLowerCase(Locale.ROOT))) {
				checkSign(call);
			}
			reply = endpoint.answer(call);
		} catch (Refusal refusal) {
			reply = refusal.reply;
		} catch (RuntimeException e) {
			e.printStackTrace();
			return new Answer(500, new byte[0]).header("Content-Length", 0);
		}
		byte[] json = asciiJson(reply).getBytes(StandardCharsets.US_ASCII);
		return new Answer(200, json).header("Content-Type", "application/json; charset=utf-8")
				.header("Content-Length", json.length);
	}

	/** JSON text with every non-ASCII character escaped, so it reads the same in any charset. */
	private String asciiJson(JsonElement json) {
		StringBuilder out = new StringBuilder();
		for (char c : gson.toJson(json).toCharArray()) {
			out.append(c < 128 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
		}
		return out.toString();
	}

	private static void parseForm(String text, Map<String, String> into) {
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
	private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

	private static void parseMultipart(byte[] body, String boundary, Call call) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String delimiter = "--" + boundary;
		int at = text.indexOf(delimiter);
		while (at >= 0 && !text.startsWith("--", at + delimiter.length())) {
			int start = text.indexOf("\r\n", at) + 2;
			int end = text.indexOf("\r\n" + delimiter, start);
			if (end < 0) {
				break;
			}
			String part = text.substring(start, end);
			int split = part.indexOf("\r\n\r\n");
			String head = part.substring(0, Math.max(split, 0));
			byte[] content = part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
			Matcher name = NAME.matcher(head);
			if (split >= 0 && name.find()) {
				if (FILENAME.matcher(head).find()) {
					call.files.put(name.group(1), content);
				} else {
					call.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
				}
			}
			at = end + 2;
		}
	}

	/**
	 * The app's sign: the values of all parameters but sign (files aside), in the order of their
	 * keys compared without case, then the MD5 key; MD5 of the UTF-8 bytes in lower-case hex.
	 */
	private void checkSign(Call call) {
		List<String> names = new ArrayList<String>(call.params.keySet());
		names.remove("sign");
		names.sort((a, b) -> a.toLowerCase(Locale.ROOT).compareTo(b.toLowerCase(Locale.ROOT)));
		StringBuilder values = new StringBuilder();
		for (String name : names) {
			values.append(call.params.get(name));
		}
		values.append(keys.getProperty("md5key"));
		String expected = Media.md5(values.toString().getBytes(StandardCharsets.UTF_8));
		if (!expected.equalsIgnoreCase(call.p("sign"))) {
			throw refuse("-2", "签名错误，请求被拒绝");
		}
	}

	// ---- replies

	static JsonObject reply(String state, String message, Object data, String remark) {
		JsonObject reply = new JsonObject();
		reply.addProperty("state", state);
		reply.addProperty("message", message);
		reply.add("data", data instanceof JsonElement ? (JsonElement) data : new JsonPrimitive(data == null ? "" : data.toString()));
		reply.addProperty("remark", remark == null ? "" : remark);
		return reply;
	}

	static JsonObject ok(Object data) {
		return reply("0", "成功", data, "");
	}

	static JsonObject ok(Object data, String remark) {
		return reply("0", "成功", data, remark);
	}

	static Refusal refuse(String state, String message) {
		return new Refusal(reply(state, message, "", ""));
	}

	/** A list reply: the page asked for (pageindex from 1, pagesize), or "1" past the end. */
	static JsonObject page(List<JsonObject> rows, Call call) {
		JsonArray page = page(rows, call.number("pageindex", 1), call.number("pagesize", 20));
		return page.size() == 0 ? reply("1", "没有更多数据了", "", "") : reply("0", "成功", page, String.valueOf(rows.size()));
	}

	static JsonArray page(List<JsonObject> rows, int index, int size) {
		JsonArray page = new JsonArray();
		int from = (Math.max(index, 1) - 1) * Math.max(size, 1);
		for (int i = from; i < rows.size() && i < from + Math.max(size, 1); i++) {
			page.add(rows.get(i));
		}
		return page;
	}

	// ---- data

	JsonArray table(String name) {
		if (!data.has(name)) {
			data.add(name, new JsonArray());
		}
		return data.getAsJsonArray(name);
	}

	JsonObject settings() {
		return data.getAsJsonObject("settings");
	}

	List<JsonObject> rows(String table, Predicate<JsonObject> filter) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement row : table(table)) {
			if (filter.test(row.getAsJsonObject())) {
				rows.add(row.getAsJsonObject());
			}
		}
		return rows;
	}

	JsonObject find(String table, String key, String value) {
		for (JsonElement row : table(table)) {
			if (s(row.getAsJsonObject(), key).equals(value)) {
				return row.getAsJsonObject();
			}
		}
		return null;
	}

	JsonObject account(String accountId) {
		return accountId.isEmpty() ? null : find("accounts", "AccountID", accountId);
	}

	/** The next numeric id of a table: one past the largest. */
	String nextId(String table, String key) {
		long max = 0;
		for (JsonElement row : table(table)) {
			max = Math.max(max, n(row.getAsJsonObject(), key));
		}
		return String.valueOf(max + 1);
	}

	static String s(JsonObject row, String key) {
		JsonElement value = row == null ? null : row.get(key);
		return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
	}

	static long n(JsonObject row, String key) {
		try {
			return Long.parseLong(s(row, key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static boolean has(JsonObject row, String listKey, String value) {
		return row.has(listKey) && row.getAsJsonArray(listKey).contains(new JsonPrimitive(value));
	}

	/** Adds the value to a list of the row, or takes it away; true when it is now in the list. */
	static boolean toggle(JsonObject row, String listKey, String value) {
		if (!row.has(listKey)) {
			row.add(listKey, new JsonArray());
		}
		JsonArray list = row.getAsJsonArray(listKey);
		if (list.remove(new JsonPrimitive(value))) {
			return false;
		}
		list.add(value);
		return true;
	}

	static JsonObject pick(JsonObject row, String... keys) {
		JsonObject out = new JsonObject();
		for (String key : keys) {
			out.add(key, row.has(key) ? row.get(key) : new JsonPrimitive(""));
		}
		return out;
	}

	static long now() {
		return Instant.now().toEpochMilli();
	}

	String code(int digits) {
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < digits; i++) {
			code.append(random.nextInt(10));
		}
		return code.toString();
	}

	/** Records a text the server sends out (SMS or e-mail), as a real one would deliver it. */
	void send(String to, String text) {
		JsonObject message = new JsonObject();
		message.addProperty("To", to);
		message.addProperty("Text", text);
		message.addProperty("Date", now());
		table("outbox").add(message);
	}

	/** Keeps an uploaded file; its URL. */
	String store(byte[] file, String extension) {
		JsonObject row = new JsonObject();
		String id = nextId("uploads", "FileID");
		String url = "http://service.example/upload/" + id + "." + extension;
		row.addProperty("FileID", id);
		row.addProperty("Url", url);
		row.addProperty("Size", file.length);
		row.addProperty("MD5", Media.md5(file));
		row.addProperty("Date", now());
		table("uploads").add(row);
		uploads.put(url, file);
		return url;
	}

	// ---- sessions

	/** The signed-in account of the request: "-11" without one, "-3" when its token is stale. */
	JsonObject session(Call call) {
		JsonObject account = account(call.p("accountid"));
		if (account == null || call.p("token").isEmpty()) {
			throw refuse("-11", "请先登录");
		}
		if (!s(account, "Token").equals(call.p("token"))) {
			throw refuse("-3", "您的账号已在其他设备登录，请重新登录");
		}
		return account;
	}

	/** The signed-in account, or null for a visitor who has none. */
	JsonObject optionalSession(Call call) {
		JsonObject account = account(call.p("accountid"));
		return account != null && !call.p("token").isEmpty() && s(account, "Token").equals(call.p("token")) ? account : null;
	}

	String newToken() {
		return Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(now());
	}

	/** The login data of login, bind and visitor replies, under both key sets the app reads. */
	JsonObject loginData(JsonObject account) {
		JsonObject d = pick(account, "AccountID", "AccountName", "Token", "NickName", "GoldBean", "UserAvatar",
				"HxAccount", "IsTeacher", "BTStatus", "IsVerify", "InviteCode", "LoginType", "PhoneNo", "Email");
		d.addProperty("HxPwd", des(s(account, "HxPwd"), true));
		d.addProperty("permissions", s(account, "Permissions"));
		d.addProperty("accountid", s(account, "AccountID"));
		d.addProperty("accountName", s(account, "AccountName"));
		d.addProperty("token", s(account, "Token"));
		d.addProperty("uavatar", s(account, "UserAvatar"));
		d.addProperty("goldbean", s(account, "GoldBean"));
		d.addProperty("inviteCode", s(account, "InviteCode"));
		d.addProperty("isFirstLogin", account.has("LastLogin") ? "0" : "1");
		account.addProperty("LastLogin", now());
		return d;
	}

	/** DesUtil's scheme: DES/CBC/PKCS5Padding with the app's key and IV, in Base64. */
	String des(String text, boolean encrypt) {
		try {
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
					new SecretKeySpec(s(settings(), "desKey").getBytes(StandardCharsets.UTF_8), "DES"),
					new IvParameterSpec(s(settings(), "desIv").getBytes(StandardCharsets.UTF_8)));
			if (encrypt) {
				return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
			}
			return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw refuse("2", "密码格式不正确");
		}
	}

	/** Changes a gold balance and writes the statement line; null when the balance is too low. */
	JsonObject gold(JsonObject account, long change, String category, String comment) {
		long balance = n(account, "GoldBean") + change;
		if (balance < 0) {
			return null;
		}
		account.addProperty("GoldBean", balance);
		JsonObject line = new JsonObject();
		line.addProperty("ID", nextId("ledger", "ID"));
		line.addProperty("AccountID", s(account, "AccountID"));
		line.addProperty("BeanCount", Math.abs(change));
		line.addProperty("IO", change >= 0 ? "1" : "0");
		line.addProperty("Comment", comment);
		line.addProperty("TransCategoryDesc", category);
		line.addProperty("CreateDate", now());
		line.addProperty("LastGoldBean", balance);
		table("ledger").add(line);
		return line;
	}

	static JsonArray array(Collection<JsonObject> rows) {
		JsonArray array = new JsonArray();
		rows.forEach(array::add);
		return array;
	}

	// ---- what a job's test may read back

	public synchronized String lastTextTo(String to) {
		String text = null;
		for (JsonElement m : table("outbox")) {
			if (s(m.getAsJsonObject(), "To").equals(to)) {
				text = s(m.getAsJsonObject(), "Text");
			}
		}
		return text;
	}

	public synchronized String captchaOf(String machineId) {
		return s(find("captchas", "MechineID", machineId), "Code");
	}

	/** A row of a table, as text ("accounts", "AccountID", "1001"); null when there is none. */
	public synchronized String row(String table, String key, String value) {
		JsonObject row = find(table, key, value);
		return row == null ? null : row.toString();
	}

	public synchronized int count(String table) {
		return table(table).size();
	}
}
