/*
 * Part of the stand-in for the app's backend server (which can't be had here): the system
 * messages, newest first and grouped by day (/v1/Msg/SystemMessage), and the task centre's tasks
 * (/v1/Task/TaskList), from the tables messages {ID, Content, CreateDate} and tasks.
 */
package com.lorritix.standin.server;

import static com.lorritix.standin.server.Backend.n;
import static com.lorritix.standin.server.Backend.ok;
import static com.lorritix.standin.server.Backend.reply;
import static com.lorritix.standin.server.Backend.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MessageApi {

	private final Backend b;

	private MessageApi(Backend backend) {
		this.b = backend;
	}

	static void register(Backend backend) {
		MessageApi api = new MessageApi(backend);
		backend.on("/v1/Msg/SystemMessage", api::systemMessages);
		backend.on("/v1/Task/TaskList", c -> ok(backend.table("tasks")));
	}

	/** The page asked for (pageindex, pagesize), newest first, as days {CreateDate, MsgContents [{ID, Content}]}. */
	private JsonObject systemMessages(Backend.Call c) {
		List<JsonObject> rows = b.rows("messages", m -> true);
		rows.sort((x, y) -> Long.compare(n(y, "ID"), n(x, "ID")));
		Map<LocalDate, JsonObject> days = new LinkedHashMap<LocalDate, JsonObject>();
		for (JsonElement row : Backend.page(rows, c.number("pageindex", 1), c.number("pagesize", 20))) {
			JsonObject m = row.getAsJsonObject();
			JsonObject day = days.computeIfAbsent(Instant.ofEpochMilli(n(m, "CreateDate")).atZone(ZoneId.systemDefault()).toLocalDate(), d -> {
				JsonObject group = new JsonObject();
				group.addProperty("CreateDate", s(m, "CreateDate"));
				group.add("MsgContents", new JsonArray());
				return group;
			});
			JsonObject content = new JsonObject();
			content.addProperty("ID", s(m, "ID"));
			content.addProperty("Content", s(m, "Content"));
			day.getAsJsonArray("MsgContents").add(content);
		}
		return days.isEmpty() ? reply("1", "没有更多数据了", "", "") : ok(Backend.array(days.values()));
	}
}
