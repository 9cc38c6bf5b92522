package com.lorritix.piano.api;

import static com.lorritix.piano.StandInServerRule.call;
import static com.lorritix.piano.StandInServerRule.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.lorritix.piano.StandInServerRule;
import com.lorritix.piano.StandInServerRule.Inbox;
import com.lorritix.piano.app.AppConstants;
import com.lorritix.piano.app.DeviceInfo;
import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.transfer.DesUtil;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountRequestsTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void visitorGetsAnAccountAndBindsItToAPhone() throws Exception {
		PreferenceStore prefs = PreferenceStore.getInstance();
		prefs.setAccountId("1");
		new TempUserRegister(context, null, 0, null).registerTempUser(context);
		StandInServerRule.await(() -> !"1".equals(prefs.getAccountId()));
		String id = prefs.getAccountId(), token = prefs.getToken();
		assertTrue(server.data().row("accounts", "AccountID", id).contains("\"Visitor\":true"));

		PhoneCodeRequest codes = new PhoneCodeRequest();
		String phone = "13712345678";
		assertEquals("2", call(codes, () -> codes.requestPhoneCode(id, token, "1371234", PianoApp.deviceId)).getString("state"));
		assertEquals("0", call(codes, () -> codes.requestPhoneCode(id, token, phone, PianoApp.deviceId)).getString("state"));
		assertEquals("2", call(codes, () -> codes.requestPhoneCode(id, token, phone, PianoApp.deviceId)).getString("state"));
		String code = server.data().lastTextTo(phone).replaceAll(".*?(\\d{6}).*", "$1");
		String wrong = (char) ('0' + (code.charAt(0) - '0' + 1) % 10) + code.substring(1);
		assertEquals("2", call(codes, () -> codes.checkPhoneCode(phone, wrong, PianoApp.deviceId)).getString("state"));
		assertEquals("0", call(codes, () -> codes.checkPhoneCode(phone, code, PianoApp.deviceId)).getString("state"));

		BindAccountRequest bind = new BindAccountRequest();
		JSONObject bound = call(bind, () -> bind.bindAccount(context, "secret88", phone, "1", code));
		assertEquals("0", bound.getString("state"));
		JSONObject login = bound.getJSONObject("data");
		assertEquals(id, login.getString("accountid"));
		assertEquals(id, login.getString("AccountID"));
		String stored = server.data().row("accounts", "AccountID", id);
		assertTrue(stored.contains("\"PhoneNo\":\"" + phone + "\"") && stored.contains("\"Password\":\"secret88\""));
		assertTrue(stored.contains("\"HxPwd\":\"" + DesUtil.decrypt(login.getString("HxPwd")) + "\""));
		assertEquals("2", call(bind, () -> bind.bindAccount(context, "secret88", phone, "1", code)).getString("state"));
	}

	@Test
	public void mailCaptchaLetsAPasswordBeReset() throws Exception {
		Inbox inbox = new Inbox();
		new MailCodeRequest(context, inbox, 5).requestMailCode();
		byte[] image = Base64.decode(new JSONObject((String) inbox.take(5).obj).getString("data"), Base64.DEFAULT);
		assertEquals("PNG", new String(image, 1, 3, "US-ASCII"));
		String captcha = server.data().captchaOf(PianoApp.deviceId);

		new MailCodeVerifyRequest(context, inbox, 6).verifyMailCode(context, "chenmo@mail.example", captcha + "9");
		assertEquals("2", new JSONObject((String) inbox.take(6).obj).getString("state"));
		new MailCodeVerifyRequest(context, inbox, 6).verifyMailCode(context, "nobody@mail.example", captcha);
		assertEquals("3", new JSONObject((String) inbox.take(6).obj).getString("state"));
		new MailCodeVerifyRequest(context, inbox, 6).verifyMailCode(context, "chenmo@mail.example", captcha);
		assertEquals("0", new JSONObject((String) inbox.take(6).obj).getString("state"));
		String password = server.data().lastTextTo("chenmo@mail.example").replaceAll(".*?(\\d{8}).*", "$1");
		assertTrue(server.data().row("accounts", "AccountID", "1002").contains("\"Password\":\"" + password + "\""));
	}

	@Test
	public void profileIsShownAndSavedForTheSignedInUserOnly() throws Exception {
		signIn("1001");
		UserInfoRequest users = new UserInfoRequest();
		String device = PianoApp.deviceId;
		JSONObject shown = call(users, () -> users.showUserInfo("1001", "seed-token-1001", device)).getJSONObject("data");
		assertEquals("小琳", shown.getString("NickName"));
		assertEquals("800", shown.getString("GoldBean"));

		JSONObject saved = call(users, () -> users.updateUserInfo("1001", "琳琳", "林娜", "13912340000", "0",
				"linna@mail.example", "北京", "seed-token-1001", device));
		assertEquals("2", saved.getString("state"));
		saved = call(users, () -> users.updateUserInfo("1001", "琳琳", "林娜", "13800000001", "0", "linna@mail.example",
				"北京", "seed-token-1001", device));
		assertEquals("0", saved.getString("state"));
		assertEquals("琳琳", call(users, () -> users.showUserInfo("1001", "seed-token-1001", device))
				.getJSONObject("data").getString("NickName"));
		assertEquals("-3", call(users, () -> users.showUserInfo("1001", "old-token", device)).getString("state"));
	}

	@Test
	public void launchVisitIsLoggedAndAWronglySignedOneRefused() {
		Inbox inbox = new Inbox();
		new VisitLogRequest(inbox).writeVisitLog(DeviceInfo.getInstance(context), "1");
		assertEquals("0", inbox.take(17).obj);
		assertEquals(1, server.data().count("visits"));
		String key = AppConstants.md5Key;
		AppConstants.md5Key = "not-the-key";
		try {
			new VisitLogRequest(inbox).writeVisitLog(DeviceInfo.getInstance(context), "1");
			assertEquals("-2", inbox.take(17).obj);
		} finally {
			AppConstants.md5Key = key;
		}
		assertEquals(1, server.data().count("visits"));
	}
}
