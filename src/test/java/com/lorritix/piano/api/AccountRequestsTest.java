package com.lorritix.piano.api;

import static com.lorritix.piano.StandInServerRule.call;
import static com.lorritix.piano.StandInServerRule.signIn;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.lorritix.piano.StandInServerRule;
import com.lorritix.piano.app.PianoApp;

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
}
