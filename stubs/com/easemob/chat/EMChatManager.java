/*
 * Stand-in for the Easemob chat SDK's chat manager (the SDK and its chat service can't be had
 * here). A thin client of the chat part of the backend stand-in (stubs/com/lorritix/standin/server/
 * ChatApi.java) at chat.standin.example, reached through the JVM proxy settings like the app's
 * other hosts. Logging in with the chat account and its password gives a session token for the
 * later calls. The user's messages, sent and received, are fetched into conversations (one for
 * each chat partner); while logged in, new ones are polled for and handed to the registered
 * listeners. A received message stays unread until its conversation is marked read, which the
 * server keeps.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EMChatManager {

	private static final String SERVER = "http://chat.standin.example";
	private static final long POLL_MILLIS = 500;
	private static final EMChatManager instance = new EMChatManager();

	private final EMChatOptions options = new EMChatOptions();
	private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();
	private final Set<String> known = new HashSet<String>();
	private final List<EMEventListener> listeners = new CopyOnWriteArrayList<EMEventListener>();
	volatile String user;
	private volatile String token;
	private long lastPolled;

	public static EMChatManager getInstance() {
		return instance;
	}

	public EMChatOptions getChatOptions() {
		return options;
	}

	/** Logs in on another thread, then polls for messages until logged out; the callback hears how it went. */
	public void login(String username, String password, EMCallBack callback) {
		new Thread(() -> {
			String session;
			try {
				session = post("/chat/login", "username", username, "password", password).toString();
			} catch (EaseMobException e) {
				callback.onError(-1, e.getMessage());
				return;
			}
			synchronized (this) {
				if (!username.equals(user)) {
					reset();
				}
				user = username;
				token = session;
			}
			new Thread(() -> poll(session), "chat messages").start();
			callback.onSuccess();
		}, "chat login").start();
	}

	public boolean isConnected() {
		return token != null;
	}

	public synchronized void logout() {
		token = null;
		user = null;
		reset();
	}

	private void reset() {
		conversations.clear();
		known.clear();
		lastPolled = 0;
	}

	/** Fetches all the user's messages into their conversations. */
	public void loadAllConversations() {
		try {
			fetch(token, 0);
		} catch (EaseMobException e) {
			// not logged in or the server is away: the conversations stay as they are
		}
	}

	public synchronized EMConversation getConversation(String username) {
		EMConversation conversation = conversations.get(username);
		if (conversation == null) {
			conversation = new EMConversation(username);
			conversations.put(username, conversation);
		}
		return conversation;
	}

	public synchronized List<EMConversation> getAllConversations() {
		return new ArrayList<EMConversation>(conversations.values());
	}

	public synchronized int getUnreadMsgsCount() {
		int count = 0;
		for (EMConversation conversation : conversations.values()) {
			count += conversation.getUnreadMsgCount();
		}
		return count;
	}

	/** Sends on another thread; the message joins its conversation once the server has it. */
	public void sendMessage(EMMessage message, EMCallBack callback) {
		String session = token;
		new Thread(() -> {
			try {
				JSONObject row = (JSONObject) call("/chat/send", "to", message.getTo(), "text", message.getText());
				merge(session, new JSONArray().put(row));
				callback.onSuccess();
			} catch (EaseMobException e) {
				callback.onError(-1, e.getMessage());
			}
		}, "chat send").start();
	}

	/** The listener hears of each message received, on a background thread. */
	public void registerEventListener(EMEventListener listener) {
		listeners.add(listener);
	}

	public void unregisterEventListener(EMEventListener listener) {
		listeners.remove(listener);
	}

	private void poll(String session) {
		while (session.equals(token)) {
			try {
				long since;
				synchronized (this) {
					since = lastPolled;
				}
				fetch(session, since);
			} catch (EaseMobException e) {
				// the server is away: ask again later
			}
			try {
				Thread.sleep(POLL_MILLIS);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private void fetch(String session, long since) throws EaseMobException {
		JSONArray rows = (JSONArray) call("/chat/messages", "since", String.valueOf(since));
		List<EMMessage> received = merge(session, rows);
		synchronized (this) {
			for (int i = 0; i < rows.length(); i++) {
				lastPolled = Math.max(lastPolled, rows.optJSONObject(i).optLong("MsgID"));
			}
		}
		for (EMMessage message : received) {
			for (EMEventListener listener : listeners) {
				listener.onEvent(message);
			}
		}
	}

	/** Adds the server's message rows that are new to their conversations; the ones received. */
	private synchronized List<EMMessage> merge(String session, JSONArray rows) throws EaseMobException {
		List<EMMessage> received = new ArrayList<EMMessage>();
		if (session == null || !session.equals(token)) {
			return received;
		}
		try {
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = rows.getJSONObject(i);
				String from = row.getString("From");
				boolean mine = from.equals(user);
				if (!known.add(row.getString("MsgID")) || !mine && EMContactManager.getInstance().blocks(from)) {
					continue;
				}
				EMMessage message = new EMMessage(from, row.getString("To"), row.getString("Text"));
				message.unread = !mine && !row.getBoolean("Read");
				getConversation(mine ? message.getTo() : from).messages.add(message);
				if (!mine) {
					received.add(message);
				}
			}
		} catch (JSONException e) {
			throw new EaseMobException(e.toString());
		}
		return received;
	}

	/** A call of the logged-in user; the reply's data. */
	Object call(String path, String... params) throws EaseMobException {
		String session = token;
		if (session == null) {
			throw new EaseMobException("not logged in");
		}
		List<String> all = new ArrayList<String>(List.of("username", user, "token", session));
		all.addAll(List.of(params));
		return post(path, all.toArray(new String[0]));
	}

	/** The strings of a call's data, a JSON array. */
	List<String> names(String path) throws EaseMobException {
		JSONArray data = (JSONArray) call(path);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < data.length(); i++) {
			names.add(data.optString(i));
		}
		return names;
	}

	/** A form POST to the chat server (names and values in turn); the reply's data. */
	private static Object post(String path, String... params) throws EaseMobException {
		try {
			StringBuilder form = new StringBuilder();
			for (int i = 0; i < params.length; i += 2) {
				form.append(i == 0 ? "" : "&").append(params[i]).append('=')
						.append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
			}
			byte[] body = form.toString().getBytes(StandardCharsets.UTF_8);
			HttpURLConnection connection = (HttpURLConnection) new URL(SERVER + path).openConnection();
			connection.setConnectTimeout(10 * 1000);
			connection.setReadTimeout(20 * 1000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body);
			}
			if (connection.getResponseCode() != 200) {
				throw new EaseMobException("chat server answered " + connection.getResponseCode());
			}
			JSONObject reply = new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
			if (!"0".equals(reply.getString("state"))) {
				throw new EaseMobException(reply.getString("message"));
			}
			return reply.get("data");
		} catch (IOException | JSONException e) {
			throw new EaseMobException(e.toString());
		}
	}
}
