/*
 * Part of the stand-in for the app's backend server (which can't be had here): the web APIs of the
 * social log-in providers that the app and the sign-in SDK stand-ins call (Weibo on api.weibo.com,
 * QQ on graph.qq.com, WeChat on open.weixin.qq.com and api.weixin.qq.com). A plain stand-in of those
 * sign-in services: the provider users are the seed's providerUsers, the one marked SignedIn is the
 * user signed in to that provider on this device, who grants what is asked at authorize; codes are
 * single-use, and tokens are kept and checked. Posts with a picture (Weibo's statuses/upload.json,
 * QQ's t/add_pic_t) are kept in the table "posts", the picture stored as an upload.
 */
package com.lorritix.standin.server;

import static com.lorritix.standin.server.Backend.s;

import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

final class Providers {

	private static final long LIFE = 30L * 24 * 3600;

	private final Backend b;
	private final Backend.Call c;

	private Providers(Backend backend, Backend.Call call) {
		this.b = backend;
		this.c = call;
	}

	/** The answer for a provider's host, or null for the app's own hosts. */
	static Backend.Answer serve(Backend backend, Backend.Call call) {
		Providers p = new Providers(backend, call);
		switch (call.host + call.path) {
		case "api.weibo.com/oauth2/authorize":
			return p.authorize("weibo", "uid");
		case "api.weibo.com/oauth2/access_token":
			return p.weiboToken();
		case "api.weibo.com/2/users/show.json":
			return p.weiboUser();
		case "api.weibo.com/2/statuses/upload.json":
			return p.weiboPost();
		case "graph.qq.com/oauth2.0/authorize":
			return p.authorize("qq", null);
		case "graph.qq.com/oauth2.0/token":
			return p.qqToken();
		case "graph.qq.com/oauth2.0/me":
			return p.qqOpenId();
		case "graph.qq.com/user/get_user_info":
			return p.qqUser();
		case "graph.qq.com/t/add_pic_t":
			return p.qqPost();
		case "open.weixin.qq.com/connect/oauth2/authorize":
			return p.authorize("wechat", null);
		case "api.weixin.qq.com/sns/oauth2/access_token":
			return p.wechatToken();
		case "api.weixin.qq.com/sns/userinfo":
			return p.wechatUser();
		default:
			return Tls.HOSTS.contains(call.host) ? new Backend.Answer(404, new byte[0]).header("Content-Length", 0) : null;
		}
	}

	/**
	 * The signed-in user grants the app: back to redirect_uri with a code (response_type code) or
	 * with a token in the fragment (response_type token), or with error=access_denied when nobody
	 * is signed in to the provider.
	 */
	private Backend.Answer authorize(String provider, String idKey) {
		List<JsonObject> signedIn = b.rows("providerUsers",
				u -> s(u, "Provider").equals(provider) && u.get("SignedIn").getAsBoolean());
		String back = c.p("redirect_uri");
		String to;
		if (signedIn.isEmpty()) {
			to = back + "?error=access_denied";
		} else if ("token".equals(c.p("response_type"))) {
			JsonObject token = grant(provider, "token", s(signedIn.get(0), "Id"));
			to = back + "#access_token=" + s(token, "Value") + "&expires_in=" + LIFE + "&remind_in=" + LIFE
					+ (idKey == null ? "" : "&" + idKey + "=" + s(token, "Id"));
		} else {
			to = back + "?code=" + s(grant(provider, "code", s(signedIn.get(0), "Id")), "Value")
					+ (c.p("state").isEmpty() ? "" : "&state=" + URLEncoder.encode(c.p("state"), StandardCharsets.UTF_8));
		}
		return new Backend.Answer(302, new byte[0]).header("Location", to).header("Content-Length", 0);
	}

	private JsonObject grant(String provider, String kind, String id) {
		JsonObject row = new JsonObject();
		row.addProperty("Provider", provider);
		row.addProperty("Kind", kind);
		row.addProperty("Value", Long.toHexString(b.random.nextLong() & Long.MAX_VALUE) + Long.toHexString(Backend.now()));
		row.addProperty("Id", id);
		b.table("providerGrants").add(row);
		return row;
	}

	/** The provider user a code (used up here) or a token stands for; null when it stands for none. */
	private JsonObject holder(String provider, String kind, String value) {
		for (JsonObject g : b.rows("providerGrants", g -> s(g, "Provider").equals(provider) && s(g, "Kind").equals(kind)
				&& !value.isEmpty() && s(g, "Value").equals(value))) {
			if (kind.equals("code")) {
				b.table("providerGrants").remove(g);
			}
			return user(provider, s(g, "Id"));
		}
		return null;
	}

	private JsonObject user(String provider, String id) {
		List<JsonObject> users = b.rows("providerUsers", u -> s(u, "Provider").equals(provider) && s(u, "Id").equals(id));
		return users.isEmpty() ? null : users.get(0);
	}

	private static Backend.Answer text(String type, String body) {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		return new Backend.Answer(200, bytes).header("Content-Type", type + "; charset=utf-8").header("Content-Length", bytes.length);
	}

	private static Backend.Answer json(JsonObject body) {
		return text("application/json", body.toString());
	}

	private static JsonObject object(Object... pairs) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < pairs.length; i += 2) {
			o.addProperty((String) pairs[i], String.valueOf(pairs[i + 1]));
		}
		return o;
	}

	// ---- Weibo

	private Backend.Answer weiboToken() {
		JsonObject u = holder("weibo", "code", c.p("code"));
		if (u == null) {
			return json(object("error", "invalid_grant", "error_code", 21325));
		}
		JsonObject token = grant("weibo", "token", s(u, "Id"));
		return json(object("access_token", s(token, "Value"), "expires_in", LIFE, "remind_in", LIFE, "uid", s(u, "Id")));
	}

	private Backend.Answer weiboUser() {
		if (holder("weibo", "token", c.p("access_token")) == null) {
			return json(object("error", "invalid_access_token", "error_code", 21332));
		}
		JsonObject u = user("weibo", c.p("uid"));
		return json(u == null ? object("error", "User does not exists!", "error_code", 20003)
				: object("id", s(u, "Id"), "screen_name", s(u, "Name"), "avatar_large", s(u, "Avatar")));
	}

	/**
	 * A token the provider no longer holds has expired (Weibo's error 21315). The same text twice
	 * from one user is refused (20017), as is a post without a picture (20007).
	 */
	private Backend.Answer weiboPost() {
		JsonObject u = holder("weibo", "token", c.p("access_token"));
		if (u == null) {
			return json(object("error", "expired_token", "error_code", 21315));
		}
		if (!b.rows("posts", p -> s(p, "Provider").equals("weibo") && s(p, "User").equals(s(u, "Id"))
				&& s(p, "Text").equals(c.p("status"))).isEmpty()) {
			return json(object("error", "repeated weibo text!", "error_code", 20017));
		}
		if (!c.files.containsKey("pic")) {
			return json(object("error", "does multipart has image?", "error_code", 20007));
		}
		JsonObject post = post("weibo", u, c.p("status"));
		return json(object("id", s(post, "Id"), "text", s(post, "Text"), "reposts_count", 0, "comments_count", 0));
	}

	private JsonObject post(String provider, JsonObject user, String text) {
		JsonObject row = object("Provider", provider, "Id", b.nextId("posts", "Id"), "User", s(user, "Id"), "Text", text,
				"Pic", b.store(c.files.get("pic"), "jpg"));
		b.table("posts").add(row);
		return row;
	}

	// ---- QQ: the token and the openid come as text, the user as JSON

	private Backend.Answer qqToken() {
		JsonObject u = holder("qq", "code", c.p("code"));
		if (u == null) {
			return text("text/plain", "callback( {\"error\":100019,\"error_description\":\"code to access token error\"} );");
		}
		return text("text/plain", "access_token=" + s(grant("qq", "token", s(u, "Id")), "Value") + "&expires_in=" + LIFE
				+ "&refresh_token=" + s(grant("qq", "refresh", s(u, "Id")), "Value"));
	}

	private Backend.Answer qqOpenId() {
		JsonObject u = holder("qq", "token", c.p("access_token"));
		JsonObject answer = u == null ? object("error", 100016, "error_description", "access token check failed")
				: object("client_id", c.p("client_id"), "openid", s(u, "Id"));
		return text("text/plain", "callback( " + answer + " );");
	}

	private Backend.Answer qqUser() {
		JsonObject u = holder("qq", "token", c.p("access_token"));
		if (u == null || !s(u, "Id").equals(c.p("openid"))) {
			return json(object("ret", -1, "msg", "client request's parameters are invalid, invalid openid"));
		}
		return json(object("ret", 0, "msg", "", "nickname", s(u, "Name"), "figureurl_qq_2", s(u, "Avatar")));
	}

	/** ret 3 with errcode 1 for a token or openid that QQ does not hold, ret 1 (bad parameter) without a picture. */
	private Backend.Answer qqPost() {
		JsonObject u = holder("qq", "token", c.p("access_token"));
		if (u == null || !s(u, "Id").equals(c.p("openid"))) {
			return json(object("ret", 3, "errcode", 1, "msg", "check sign error"));
		}
		if (!c.files.containsKey("pic")) {
			return json(object("ret", 1, "errcode", 5, "msg", "pic is empty"));
		}
		return json(object("ret", 0, "errcode", 0, "msg", "ok", "id", s(post("qq", u, c.p("content")), "Id")));
	}

	// ---- WeChat

	private Backend.Answer wechatToken() {
		JsonObject u = holder("wechat", "code", c.p("code"));
		if (u == null) {
			return json(object("errcode", 40029, "errmsg", "invalid code"));
		}
		return json(object("access_token", s(grant("wechat", "token", s(u, "Id")), "Value"), "expires_in", 7200,
				"refresh_token", s(grant("wechat", "refresh", s(u, "Id")), "Value"), "openid", s(u, "Id"), "scope", "snsapi_userinfo"));
	}

	private Backend.Answer wechatUser() {
		JsonObject u = holder("wechat", "token", c.p("access_token"));
		if (u == null || !s(u, "Id").equals(c.p("openid"))) {
			return json(object("errcode", 40003, "errmsg", "invalid openid"));
		}
		return json(object("openid", s(u, "Id"), "nickname", s(u, "Name"), "headimgurl", s(u, "Avatar")));
	}
}
