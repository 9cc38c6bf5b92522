package com.lorritix.piano.activity.user;

import static com.lorritix.piano.StandInServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.lorritix.piano.StandInServerRule;
import com.lorritix.piano.activity.MainActivity;
import com.lorritix.piano.activity.OtherLoginMethodActivity;
import com.lorritix.piano.app.AppConstants;
import com.lorritix.piano.chat.Login;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.database.AccountDao;
import com.lorritix.piano.dialog.LoginRequest;
import com.lorritix.piano.dialog.LoginSelectDialog;
import com.lorritix.standin.signin.Web;
import com.lorritix.violinstave.R;
import com.lorritix.violinstave.wxapi.WXEntryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	private final PreferenceStore prefs = PreferenceStore.getInstance();

	private ActivityController<LoginActivity> shown;

	/**
	 * The log-in screen as the app opens it: the log-in choice dialog's account button. The one
	 * opened before, finished by now, is destroyed, as Android does.
	 */
	private LoginActivity openLogin() {
		if (shown != null) {
			shown.pause().stop().destroy();
		}
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		new LoginSelectDialog(main).show();
		ShadowDialog.getLatestDialog().findViewById(R.id.login_btn).performClick();
		shown = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		return shown.get();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private String accountOf(String provider, String openId) {
		String row = server.data().row("accounts", "OpenID", openId);
		assertNotNull(provider + " account", row);
		return row.replaceAll(".*\"AccountID\":\"(\\d+)\".*", "$1");
	}

	@Test
	public void accountLogInStoresTheAccountAndRefusesWrongOrEmptyInput() {
		LoginActivity login = openLogin();
		login.findViewById(R.id.login_submit).performClick();
		assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_account, "linna");
		login.findViewById(R.id.login_submit).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_password, "wrong-password");
		login.findViewById(R.id.login_submit).performClick();
		await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", prefs.getToken());

		type(login, R.id.login_password, "violin1001");
		login.findViewById(R.id.login_submit).performClick();
		await(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals("1001", prefs.getAccountId());
		assertNotEquals("seed-token-1001", prefs.getToken());
		assertTrue(server.data().row("accounts", "AccountID", "1001").contains("\"Token\":\"" + prefs.getToken() + "\""));
		assertEquals("小琳", prefs.getUserName());
		assertEquals(prefs.getToken(), new AccountDao().queryUser("1001").getSize());
		assertEquals("vs1001", Login.getInstance().getUserName());
		await(() -> Login.getInstance().isLogin());
	}

	@Test
	public void qqWeiboAndWechatLogInsEachMakeOneAccountForTheirUser() {
		LoginActivity login = openLogin();
		login.findViewById(R.id.login_qq).performClick();
		await(login::isFinishing);
		String qq = accountOf("QQ", "6A1F0C9E3B2D4E5F8A7B9C0D1E2F3A4B");
		assertEquals(qq, prefs.getAccountId());
		assertEquals("小提琴爱好者", prefs.getUserName());
		assertNotNull(prefs.getTencentToken());

		login = openLogin();
		login.findViewById(R.id.login_weibo).performClick();
		await(login::isFinishing);
		assertEquals(accountOf("Weibo", "1960000001"), prefs.getAccountId());
		assertEquals("琴声悠扬", prefs.getUserName());
		assertNotNull(prefs.getSinaToken());

		// WeChat answers through the app's entry activity, which hands the code to the log-in screen
		login = openLogin();
		login.findViewById(R.id.login_wechat).performClick();
		await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent entry = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), entry.getComponent().getClassName());
		Robolectric.buildActivity(WXEntryActivity.class, entry).create();
		LoginActivity wechat = login;
		await(wechat::isFinishing);
		assertEquals(accountOf("WeChat", "oVs7Qw2b9Xk3Lm5Np8Rt1Yz4Cd6"), prefs.getAccountId());
		assertEquals("拉琴的小王", prefs.getUserName());

		// the same QQ user again: the same account
		int accounts = server.data().count("accounts");
		login = openLogin();
		login.findViewById(R.id.login_qq).performClick();
		await(login::isFinishing);
		assertEquals(qq, prefs.getAccountId());
		assertEquals(accounts, server.data().count("accounts"));
	}

	@Test
	public void webAuthorizationPagesLogInWithWeiboOrQq() {
		for (String way : new String[] { "sina", "tencent" }) {
			LoginActivity login = openLogin();
			login.findViewById(way.equals("sina") ? R.id.login_web_weibo : R.id.login_web_qq).performClick();
			assertTrue(login.isFinishing());
			OtherLoginMethodActivity web = Robolectric
					.buildActivity(OtherLoginMethodActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
			WebView page = (WebView) web.findViewById(R.id.other_login_web);
			// the user grants on the provider's page, which sends the browser back with a code
			String granted = AppConstants.redirectUrl + "?code=" + Web.authorize(shadowOf(page).getLastLoadedUrl()).get("code");
			if (way.equals("tencent")) {
				shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://graph.qq.com/oauth2.0/show");
				assertEquals("https://graph.qq.com/oauth2.0/show", shadowOf(page).getLastLoadedUrl());
			}
			shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, granted);
			await(web::isFinishing);
			assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
			assertEquals(way.equals("sina") ? accountOf("Weibo", "1960000001")
					: accountOf("QQ", "6A1F0C9E3B2D4E5F8A7B9C0D1E2F3A4B"), prefs.getAccountId());
		}
	}

	@Test
	public void aStaleLogInPromptOpensTheLogInScreen() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		new LoginRequest(main).show();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogMakesure).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
