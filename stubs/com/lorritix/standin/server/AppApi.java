/*
 * Part of the stand-in for the app's backend server (which can't be had here): the app's own
 * release (version check) and the recommended apps (/v1/App), users' feedback (/v1/Log/Feedback),
 * and the web pages the app shows
 * (/page/<name>.html: FAQ, gold beans, a course order's contract).
 */
package com.lorritix.standin.server;

import static com.lorritix.standin.server.Backend.n;
import static com.lorritix.standin.server.Backend.ok;
import static com.lorritix.standin.server.Backend.pick;
import static com.lorritix.standin.server.Backend.reply;
import static com.lorritix.standin.server.Backend.s;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

final class AppApi {

	private AppApi() {
	}

	static void register(Backend backend) {
		backend.on("/v1/App/CheckVersion", c -> checkVersion(backend, c));
		backend.on("/v1/App/RecommendList", c -> ok(backend.table("apps").deepCopy()));
		backend.on("/v1/Log/Feedback", c -> feedback(backend, c));
	}

	/** A user's feedback with the contact and the device, kept with the account when signed in. */
	private static JsonObject feedback(Backend b, Backend.Call c) {
		if (c.p("content").isEmpty()) {
			throw Backend.refuse("2", "内容不能为空");
		}
		JsonObject me = b.optionalSession(c);
		JsonObject row = new JsonObject();
		row.addProperty("ID", b.nextId("feedback", "ID"));
		row.addProperty("AccountID", me == null ? "" : s(me, "AccountID"));
		for (String key : new String[] { "content", "contact", "model", "ostype", "sysvers", "appvers", "marketid", "mechineid" }) {
			row.addProperty(key, c.p(key));
		}
		row.addProperty("Date", Backend.now());
		b.table("feedback").add(row);
		return reply("0", "感谢您的反馈", s(row, "ID"), "");
	}

	/** State 1 offers the release newer than the app's version code, 2 when it must be taken; 0 when there is none. */
	private static JsonObject checkVersion(Backend b, Backend.Call c) {
		JsonObject release = b.data.getAsJsonObject("release");
		if (c.number("appvers", 0) >= n(release, "VersionCode")) {
			return reply("0", "已是最新版本", "", "");
		}
		return reply(release.get("Forced").getAsBoolean() ? "2" : "1", "发现新版本", pick(release, "Link", "Name", "Memo"), "");
	}

	/** A page of the seed's pages; the contract page shows the order given by orderid. */
	static Backend.Answer page(Backend b, Backend.Call c, String name) {
		JsonObject pages = b.data.getAsJsonObject("pages");
		if (!pages.has(name)) {
			return null;
		}
		String html = s(pages, name);
		JsonObject order = b.find("orders", "OrderID", c.p("orderid"));
		for (String key : new String[] { "OrderID", "OrderName", "Description", "RealName", "Address", "UPrice", "Num" }) {
			html = html.replace("{" + key + "}", order == null ? "" : s(order, key));
		}
		byte[] body = html.getBytes(StandardCharsets.UTF_8);
		return new Backend.Answer(200, body).header("Content-Type", "text/html; charset=utf-8").header("Content-Length", body.length);
	}
}
