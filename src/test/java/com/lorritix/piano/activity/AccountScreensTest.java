package com.lorritix.piano.activity;

import static com.lorritix.piano.StandInServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorritix.piano.StandInServerRule;
import com.lorritix.piano.activity.user.LoginActivity;
import com.lorritix.piano.activity.user.UserCenterActivity;
import com.lorritix.piano.activity.user.UserCenterTest;
import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.chat.Login;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.violinstave.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	private final PreferenceStore prefs = PreferenceStore.getInstance();

	/** A screen that the log-in screen opens with one of its links. */
	private <T extends Activity> T openFromLogin(Class<T> screen, int link) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(link).performClick();
		return Robolectric.buildActivity(screen, shadowOf(login).getNextStartedActivity()).setup().get();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Asks for the captcha, waits for its picture, and types what the server drew. */
	private void typeCaptcha(Activity screen) {
		screen.findViewById(R.id.send_code).performClick();
		await(() -> screen.findViewById(R.id.captcha_image).getVisibility() == View.VISIBLE);
		assertFalse(screen.findViewById(R.id.send_code).isEnabled());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.countdown_text).getVisibility());
		type(screen, R.id.code_edit, server.data().captchaOf(PianoApp.deviceId));
	}

	@Test
	public void registeringMakesTheAccountAndLogsIn() {
		RegisterActivity register = openFromLogin(RegisterActivity.class, R.id.login_register);
		type(register, R.id.register_account, "13612345678");
		type(register, R.id.register_password, "123");
		register.findViewById(R.id.register_submit).performClick();
		assertEquals("密码至少6位", ShadowToast.getTextOfLatestToast());
		type(register, R.id.register_password, "secret88");
		register.findViewById(R.id.register_submit).performClick();
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

		typeCaptcha(register);
		register.findViewById(R.id.register_submit).performClick();
		await(register::isFinishing);
		String row = server.data().row("accounts", "AccountName", "13612345678");
		assertTrue(row.contains("\"Password\":\"secret88\""));
		assertEquals(row.replaceAll(".*\"AccountID\":\"(\\d+)\".*", "$1"), prefs.getAccountId());
		assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
		// the new account is logged in to chat too
		await(() -> Login.getInstance().isLogin());
		assertEquals(row.replaceAll(".*\"HxAccount\":\"(\\w+)\".*", "$1"), Login.getInstance().getUserName());
	}

	@Test
	public void aForgottenPasswordIsResetByMail() {
		FindPasswordActivity find = openFromLogin(FindPasswordActivity.class, R.id.login_forget);
		type(find, R.id.find_email, "chenmo@mail.example");
		typeCaptcha(find);
		String captcha = ((EditText) find.findViewById(R.id.code_edit)).getText().toString();
		type(find, R.id.code_edit, captcha + "0");
		find.findViewById(R.id.find_submit).performClick();
		await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

		type(find, R.id.code_edit, captcha);
		find.findViewById(R.id.find_submit).performClick();
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialogContent) != null);
		Dialog done = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) done.findViewById(R.id.dialogContent)).getText().toString().startsWith("新密码已发送"));
		done.findViewById(R.id.dialogMakesure).performClick();
		assertTrue(find.isFinishing());
		String password = server.data().lastTextTo("chenmo@mail.example").replaceAll(".*?(\\d{8}).*", "$1");
		assertTrue(server.data().row("accounts", "AccountID", "1002").contains("\"Password\":\"" + password + "\""));
	}

	@Test
	public void aVisitorBindsAPhoneAndBecomesAnAccount() {
		// the user centre's log-in prompt offers a visitor's account, and then the binding of it
		UserCenterActivity centre = UserCenterTest.openUserCenter().get();
		centre.findViewById(R.id.uc_login).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.visit_typeBtn).performClick();
		await(() -> centre.findViewById(R.id.uc_bind).getVisibility() == View.VISIBLE);
		assertEquals("1", prefs.getAccountType());
		String visitor = prefs.getAccountId();
		assertTrue(server.data().row("accounts", "AccountID", visitor).contains("\"Visitor\":true"));
		centre.findViewById(R.id.uc_bind).performClick();

		BindingActivity bind = Robolectric.buildActivity(BindingActivity.class, shadowOf(centre).getNextStartedActivity())
				.setup().get();
		type(bind, R.id.binding_account, "13712345678");
		bind.findViewById(R.id.send_code).performClick();
		await(() -> bind.findViewById(R.id.countdown_text).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, bind.findViewById(R.id.send_code).getVisibility());
		type(bind, R.id.code_edit, server.data().lastTextTo("13712345678").replaceAll(".*?(\\d{6}).*", "$1"));
		type(bind, R.id.binding_password, "secret88");
		bind.findViewById(R.id.binding_submit).performClick();
		await(bind::isFinishing);
		String row = server.data().row("accounts", "AccountID", visitor);
		assertTrue(row.contains("\"Visitor\":false") && row.contains("\"PhoneNo\":\"13712345678\""));
		assertEquals("", prefs.getAccountType());
		assertEquals(visitor, prefs.getAccountId());
	}
}
