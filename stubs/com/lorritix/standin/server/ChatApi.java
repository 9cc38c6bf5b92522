/*
 * Part of the stand-in for the app's backend server (which can't be had here): the chat service
 * that stands in for Easemob's, at chat.standin.example, which the Easemob SDK stand-in
 * (stubs/com/easemob) calls. Its users are the accounts, by their chat id and password (HxAccount,
 * HxPwd); log-in gives a session token (HxToken) that the other calls carry with the username.
 * Contacts are the accounts' Friends lists (which /v1/HX/BeCallerAccount also fills); messages are
 * kept in the table chatMessages {MsgID, From, To, Text, Time, Read}. Calls are form POSTs to
 * /chat/<name>, unsigned; replies are the backend's envelope.
 */
package com.lorritix.standin.server;

import static com.lorritix.standin.server.Backend.ok;
import static com.lorritix.standin.server.Backend.refuse;
import static com.lorritix.standin.server.Backend.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class ChatApi {

	static final String HOST = "chat.standin.example";

	private final Backend b;

	private ChatApi(Backend backend) {
		this.b = backend;
	}

	static void register(Backend backend) {
		ChatApi api = new ChatApi(backend);
		backend.on("/chat/login", api::login);
		backend.on("/chat/contacts", c -> ok(list(api.user(c), "Friends")));
		backend.on("/chat/contacts/add", api::addContact);
		backend.on("/chat/blacklist", c -> ok(list(api.user(c), "Blacklist")));
		backend.on("/chat/groups", api::groups);
		backend.on("/chat/send", api::send);
		backend.on("/chat/messages", api::messages);
		backend.on("/chat/read", api::read);
	}

	private JsonObject login(Backend.Call c) {
		JsonObject a = b.find("accounts", "HxAccount", c.p("username"));
		if (a == null || c.p("username").isEmpty() || !s(a, "HxPwd").equals(c.p("password"))) {
			throw refuse("2", "用户名或密码错误");
		}
		if (!a.has("HxToken")) {
			a.addProperty("HxToken", b.newToken());
		}
		return ok(s(a, "HxToken"));
	}

	/** The account of the call's username and session token. */
	private JsonObject user(Backend.Call c) {
		JsonObject a = b.find("accounts", "HxAccount", c.p("username"));
		if (a == null || c.p("token").isEmpty() || !s(a, "HxToken").equals(c.p("token"))) {
			throw refuse("-11", "请先登录");
		}
		return a;
	}

	private static JsonArray list(JsonObject row, String key) {
		return row.has(key) ? row.getAsJsonArray(key).deepCopy() : new JsonArray();
	}

	/** A chat id that messages and contacts may go to: an account's, or the support account's. */
	private boolean known(String chatId) {
		return b.find("accounts", "HxAccount", chatId) != null
				|| s(b.settings().getAsJsonObject("service"), "Account").equals(chatId);
	}

	private JsonObject addContact(Backend.Call c) {
		JsonObject me = user(c);
		String to = c.p("to");
		if (!known(to) || to.equals(s(me, "HxAccount"))) {
			throw refuse("2", "该用户不存在");
		}
		AccountApi.friend(me, to);
		JsonObject other = b.find("accounts", "HxAccount", to);
		if (other != null) {
			AccountApi.friend(other, s(me, "HxAccount"));
		}
		return ok("");
	}

	private JsonObject groups(Backend.Call c) {
		String me = s(user(c), "HxAccount");
		JsonArray names = new JsonArray();
		for (JsonObject group : b.rows("chatGroups", g -> Backend.has(g, "Members", me))) {
			names.add(s(group, "Name"));
		}
		return ok(names);
	}

	private JsonObject send(Backend.Call c) {
		JsonObject me = user(c);
		if (!known(c.p("to")) || c.p("text").isEmpty()) {
			throw refuse("2", "消息无法送达");
		}
		JsonObject message = new JsonObject();
		message.addProperty("MsgID", Long.parseLong(b.nextId("chatMessages", "MsgID")));
		message.addProperty("From", s(me, "HxAccount"));
		message.addProperty("To", c.p("to"));
		message.addProperty("Text", c.p("text"));
		message.addProperty("Time", Backend.now());
		message.addProperty("Read", false);
		b.table("chatMessages").add(message);
		return ok(message.deepCopy());
	}

	/** The user's messages, sent and received, after the given id, oldest first. */
	private JsonObject messages(Backend.Call c) {
		String me = s(user(c), "HxAccount");
		long since = c.number("since", 0);
		return ok(Backend.array(b.rows("chatMessages",
				m -> Backend.n(m, "MsgID") > since && (s(m, "From").equals(me) || s(m, "To").equals(me)))));
	}

	/** Marks the messages the given user sent to this one read. */
	private JsonObject read(Backend.Call c) {
		String me = s(user(c), "HxAccount");
		for (JsonObject m : b.rows("chatMessages", m -> s(m, "To").equals(me) && s(m, "From").equals(c.p("with")))) {
			m.addProperty("Read", true);
		}
		return ok("");
	}
}
