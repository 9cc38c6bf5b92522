/*
 * Part of the stand-in for the app's backend server (which can't be had here): accounts (log-in,
 * third-party log-in, registration, visitors), codes, profiles, the visit log and the chat contacts
 * (/v1/Account, /v1/User, /v1/Log, /v1/HX).
 */
package com.lorritix.standin.server;

import static com.lorritix.standin.server.Backend.n;
import static com.lorritix.standin.server.Backend.ok;
import static com.lorritix.standin.server.Backend.pick;
import static com.lorritix.standin.server.Backend.refuse;
import static com.lorritix.standin.server.Backend.reply;
import static com.lorritix.standin.server.Backend.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Base64;

final class AccountApi {

	private static final long CODE_LIFE = 10 * 60 * 1000L;

	private final Backend b;

	private AccountApi(Backend backend) {
		this.b = backend;
	}

	static void register(Backend backend) {
		AccountApi api = new AccountApi(backend);
		backend.on("/v1/Account/Login", api::login);
		backend.on("/v1/Account/ThirdLogin", api::thirdLogin);
		backend.on("/v1/Account/Register", api::register);
		backend.on("/v1/Account/TempUserRegister", api::tempUser);
		backend.on("/v1/Account/BindTempUserToUser", api::bind);
		backend.on("/v1/Account/GetMailCheckCode", api::captcha);
		backend.on("/v1/Account/VerifyMailCodeForRestPassword", api::resetPassword);
		backend.on("/v1/User/PhoneCode", api::phoneCode);
		backend.on("/v1/User/CheckPhoneCode", api::checkPhoneCode);
		backend.on("/v1/User/UpdateUserInfo", api::updateUser);
		backend.on("/v1/User/ShowUserInfo", api::showUser);
		backend.on("/v1/User/UploadAvatar", api::uploadAvatar);
		backend.on("/v1/Log/WriteVisitLog", api::visitLog);
		backend.on("/v1/HX/KF", api::service);
		backend.on("/v1/HX/BeCallerAccount", api::caller);
		backend.on("/v1/HX/Friends", api::friends);
	}

	/** Log-in by account name, phone or e-mail with the password (DES): a new token ends the session before. */
	private JsonObject login(Backend.Call c) {
		String name = c.p("account");
		String password = b.des(c.p("password"), false);
		for (JsonObject a : b.rows("accounts", o -> !o.get("Visitor").getAsBoolean() && o.has("Password")
				&& (name.equals(s(o, "AccountName")) || name.equals(s(o, "PhoneNo")) || name.equals(s(o, "Email"))))) {
			if (s(a, "Password").equals(password)) {
				a.addProperty("Token", b.newToken());
				return ok(b.loginData(a));
			}
		}
		throw refuse("2", "账号或密码错误");
	}

	/** Log-in with a provider's user (LoginType 3 QQ, 4 Weibo, 7 WeChat): the account is made on the first one. */
	private JsonObject thirdLogin(Backend.Call c) {
		String type = c.p("logintype"), openId = c.p("openid");
		if (!type.matches("[347]") || openId.isEmpty()) {
			throw refuse("2", "登录方式不正确");
		}
		JsonObject a = null;
		for (JsonObject o : b.rows("accounts", o -> type.equals(s(o, "LoginType")) && openId.equals(s(o, "OpenID")))) {
			a = o;
		}
		if (a == null) {
			a = newAccount(type + "_" + openId, c.p("nickname"), type);
			a.addProperty("OpenID", openId);
			a.addProperty("UserAvatar", c.p("avatar"));
		}
		a.addProperty("Token", b.newToken());
		return ok(b.loginData(a));
	}

	/** A new account for a phone number (logintype 1) or an e-mail address (2), with the device's captcha. */
	private JsonObject register(Backend.Call c) {
		String name = c.p("account");
		boolean phone = "1".equals(c.p("logintype"));
		if (phone ? !name.matches("1\\d{10}") : !name.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			throw refuse("2", phone ? "手机号格式不正确" : "邮箱格式不正确");
		}
		if (c.p("code").isEmpty() || !c.p("code").equals(b.captchaOf(c.p("mechineid")))) {
			throw refuse("2", "验证码错误");
		}
		if (!b.rows("accounts", o -> name.equals(s(o, "AccountName")) || name.equals(s(o, phone ? "PhoneNo" : "Email"))).isEmpty()) {
			throw refuse("2", phone ? "该手机号已注册" : "该邮箱已注册");
		}
		String password = b.des(c.p("password"), false);
		if (password.length() < 6) {
			throw refuse("2", "密码至少6位");
		}
		JsonObject a = newAccount(name, name.replaceFirst("@.*", ""), c.p("logintype"));
		a.addProperty(phone ? "PhoneNo" : "Email", name);
		a.addProperty("Password", password);
		b.table("captchas").remove(b.find("captchas", "MechineID", c.p("mechineid")));
		return reply("0", "注册成功", "", "");
	}

	private JsonObject newAccount(String name, String nickName, String loginType) {
		JsonObject a = new JsonObject();
		String id = b.nextId("accounts", "AccountID");
		a.addProperty("AccountID", id);
		a.addProperty("AccountName", name);
		a.addProperty("NickName", nickName);
		a.addProperty("Visitor", false);
		a.addProperty("LoginType", loginType);
		a.addProperty("GoldBean", 0);
		a.addProperty("HxAccount", "vs" + id);
		a.addProperty("HxPwd", b.code(8));
		a.addProperty("IsTeacher", "false");
		a.addProperty("BTStatus", "");
		a.addProperty("IsVerify", "0");
		a.addProperty("InviteCode", "V" + id);
		b.table("accounts").add(a);
		return a;
	}

	/** The device's visitor account, made on its first call. */
	private JsonObject tempUser(Backend.Call c) {
		String machine = c.p("mechineid");
		for (JsonObject visitor : b.rows("accounts", a -> a.has("Visitor") && a.get("Visitor").getAsBoolean())) {
			if (s(visitor, "MechineID").equals(machine)) {
				return ok(b.loginData(visitor));
			}
		}
		String id = b.nextId("accounts", "AccountID");
		JsonObject a = newAccount("guest" + id, "游客" + id, "0");
		a.addProperty("Visitor", true);
		a.addProperty("MechineID", machine);
		a.addProperty("Token", b.newToken());
		return ok(b.loginData(a));
	}

	/** A visitor becomes a real account with a phone (code by SMS) or e-mail (captcha) and a password. */
	private JsonObject bind(Backend.Call c) {
		JsonObject a = b.session(c);
		if (!a.has("Visitor") || !a.get("Visitor").getAsBoolean()) {
			throw refuse("2", "该账号已绑定");
		}
		boolean phone = "1".equals(c.p("logintype"));
		String name = phone ? c.p("phoneno") : c.p("email");
		if (phone ? !validCode(name, c.p("code")) : !c.p("code").equals(b.captchaOf(c.p("mechineid")))) {
			throw refuse("2", "验证码错误或已过期");
		}
		if (!phone && !name.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			throw refuse("2", "邮箱格式不正确");
		}
		if (!b.rows("accounts", o -> name.equals(s(o, "AccountName")) || name.equals(s(o, phone ? "PhoneNo" : "Email"))).isEmpty()) {
			throw refuse("2", phone ? "该手机号已注册" : "该邮箱已注册");
		}
		String password = b.des(c.p("password"), false);
		if (password.length() < 6) {
			throw refuse("2", "密码至少6位");
		}
		a.addProperty("Visitor", false);
		a.addProperty("AccountName", name);
		a.addProperty(phone ? "PhoneNo" : "Email", name);
		a.addProperty("Password", password);
		a.addProperty("LoginType", c.p("logintype"));
		a.addProperty("IsVerify", "1");
		if (phone) {
			b.table("phoneCodes").remove(b.find("phoneCodes", "PhoneNo", name));
		} else {
			b.table("captchas").remove(b.find("captchas", "MechineID", c.p("mechineid")));
		}
		return ok(b.loginData(a));
	}

	private boolean validCode(String phone, String code) {
		JsonObject issued = b.find("phoneCodes", "PhoneNo", phone);
		return issued != null && !code.isEmpty() && s(issued, "Code").equals(code)
				&& Backend.now() - n(issued, "Date") < CODE_LIFE;
	}

	/** A captcha for the device, as a Base64 PNG in data. */
	private JsonObject captcha(Backend.Call c) {
		JsonObject entry = b.find("captchas", "MechineID", c.p("mechineid"));
		if (entry == null) {
			entry = new JsonObject();
			entry.addProperty("MechineID", c.p("mechineid"));
			b.table("captchas").add(entry);
		}
		String code = b.code(4);
		entry.addProperty("Code", code);
		return ok(Base64.getEncoder().encodeToString(Media.captcha(code)));
	}

	/** With the device's captcha, a new password is mailed to the account of that address. */
	private JsonObject resetPassword(Backend.Call c) {
		if (c.p("code").isEmpty() || !c.p("code").equals(b.captchaOf(c.p("mechineid")))) {
			throw refuse("2", "验证码错误");
		}
		JsonObject a = b.find("accounts", "Email", c.p("email"));
		if (a == null) {
			throw refuse("3", "该邮箱未注册");
		}
		String password = b.code(8);
		a.addProperty("Password", password);
		b.table("captchas").remove(b.find("captchas", "MechineID", c.p("mechineid")));
		b.send(c.p("email"), "您的新密码是 " + password + "，请登录后修改。");
		return reply("0", "新密码已发送到您的邮箱", "", "");
	}

	/** Sends a 6-digit code to the phone, at most once a minute. */
	private JsonObject phoneCode(Backend.Call c) {
		b.session(c);
		String phone = c.p("phoneno");
		if (!phone.matches("1\\d{10}")) {
			throw refuse("2", "手机号格式不正确");
		}
		JsonObject entry = b.find("phoneCodes", "PhoneNo", phone);
		if (entry != null && Backend.now() - n(entry, "Date") < 60 * 1000L) {
			throw refuse("2", "验证码已发送，请一分钟后再试");
		}
		if (entry == null) {
			entry = new JsonObject();
			entry.addProperty("PhoneNo", phone);
			b.table("phoneCodes").add(entry);
		}
		String code = b.code(6);
		entry.addProperty("Code", code);
		entry.addProperty("Date", Backend.now());
		entry.addProperty("Verified", false);
		b.send(phone, "您的验证码是 " + code + "，10分钟内有效。");
		return reply("0", "验证码已发送", "", "");
	}

	private JsonObject checkPhoneCode(Backend.Call c) {
		if (!validCode(c.p("phoneno"), c.p("code"))) {
			throw refuse("2", "验证码错误或已过期");
		}
		b.find("phoneCodes", "PhoneNo", c.p("phoneno")).addProperty("Verified", true);
		return reply("0", "验证成功", "", "");
	}

	/** Stores the fields sent with a value; a new phone number must have been verified first. */
	private JsonObject updateUser(Backend.Call c) {
		JsonObject a = b.session(c);
		String phone = c.p("phoneno"), gender = c.p("gender"), email = c.p("email");
		if (!gender.isEmpty() && !gender.equals("0") && !gender.equals("1")) {
			throw refuse("2", "性别不正确");
		}
		if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			throw refuse("2", "邮箱格式不正确");
		}
		if (c.p("nickname").length() > 16) {
			throw refuse("2", "昵称不能超过16个字");
		}
		if (!phone.isEmpty() && !phone.equals(s(a, "PhoneNo"))) {
			JsonObject verified = b.find("phoneCodes", "PhoneNo", phone);
			if (verified == null || !verified.get("Verified").getAsBoolean()) {
				throw refuse("2", "请先验证手机号");
			}
			b.table("phoneCodes").remove(verified);
		}
		String[][] fields = { { "nickname", "NickName" }, { "realname", "RealName" }, { "phoneno", "PhoneNo" },
				{ "gender", "Gender" }, { "email", "Email" }, { "address", "Address" } };
		for (String[] field : fields) {
			if (!c.p(field[0]).isEmpty()) {
				a.addProperty(field[1], c.p(field[0]));
			}
		}
		return reply("0", "保存成功", "", "");
	}

	private JsonObject showUser(Backend.Call c) {
		JsonObject a = b.session(c);
		JsonObject d = pick(a, "AccountID", "AccountName", "Email", "Gender", "GoldBean", "NickName", "PhoneNo",
				"RealName", "UserAvatar", "Address", "IsTeacher", "BTStatus", "InviteCode", "HxAccount", "LoginType");
		d.addProperty("HxPwd", b.des(s(a, "HxPwd"), true));
		return ok(d);
	}

	/** The picture (multipart part "pic") becomes the account's avatar; remark is its address. */
	private JsonObject uploadAvatar(Backend.Call c) {
		JsonObject a = b.session(c);
		byte[] picture = c.files.get("pic");
		if (picture == null || picture.length == 0) {
			throw refuse("2", "请选择图片");
		}
		String url = b.store(picture, "png");
		a.addProperty("UserAvatar", url);
		return reply("0", "上传成功", "", url);
	}

	private JsonObject visitLog(Backend.Call c) {
		JsonObject visit = new JsonObject();
		for (String key : new String[] { "accountid", "visittype", "ostype", "sysvers", "device", "appvers", "marketid",
				"manufacturer", "model" }) {
			visit.addProperty(key, c.p(key));
		}
		visit.addProperty("Date", Backend.now());
		b.table("visits").add(visit);
		return ok("", String.valueOf(b.rows("visits", v -> s(v, "accountid").equals(c.p("accountid"))).size()));
	}

	private JsonObject contact(JsonObject a) {
		JsonObject contact = new JsonObject();
		contact.addProperty("Account", s(a, "HxAccount"));
		contact.addProperty("NickName", s(a, "NickName"));
		contact.addProperty("Avatar", s(a, "UserAvatar"));
		return contact;
	}

	/** The support account to chat with. */
	private JsonObject service(Backend.Call c) {
		JsonObject kf = b.settings().getAsJsonObject("service");
		if ("true".equals(c.p("issend"))) {
			JsonObject me = b.optionalSession(c);
			if (me != null) {
				friend(me, s(kf, "Account"));
			}
		}
		return ok(kf.deepCopy());
	}

	/** Makes the signed-in user and the given account chat contacts of each other. */
	private JsonObject caller(Backend.Call c) {
		JsonObject me = b.session(c);
		JsonObject other = b.account(c.p("oneaccountid"));
		if (other == null) {
			throw refuse("2", "该用户不存在");
		}
		friend(me, s(other, "HxAccount"));
		friend(other, s(me, "HxAccount"));
		return ok(contact(other));
	}

	static void friend(JsonObject a, String chatId) {
		if (!Backend.has(a, "Friends", chatId)) {
			Backend.toggle(a, "Friends", chatId);
		}
	}

	/** Names and avatars of the chat ids asked for. */
	private JsonObject friends(Backend.Call c) {
		JsonArray found = new JsonArray();
		JsonObject kf = b.settings().getAsJsonObject("service");
		for (String chatId : c.p("accounts").split(",")) {
			JsonObject a = b.find("accounts", "HxAccount", chatId.trim());
			if (a != null) {
				found.add(contact(a));
			} else if (s(kf, "Account").equals(chatId.trim())) {
				found.add(kf.deepCopy());
			}
		}
		return found.size() == 0 ? reply("1", "没有联系人", "", "") : ok(found);
	}
}
