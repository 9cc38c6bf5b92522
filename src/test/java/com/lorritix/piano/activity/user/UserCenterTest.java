package com.lorritix.piano.activity.user;

import static com.lorritix.piano.StandInServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorritix.piano.StandInServerRule;
import com.lorritix.piano.activity.MainActivity;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.violinstave.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	private final PreferenceStore prefs = PreferenceStore.getInstance();

	/** The user centre as the app shows it: the content of the main screen's "我的" tab. */
	public static ActivityController<UserCenterActivity> openUserCenter() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent tab = shadowOf(shadowOf(main.getTabHost()).getSpecByTag("user")).getContentAsIntent();
		return Robolectric.buildActivity(UserCenterActivity.class, tab).setup();
	}

	private static String text(UserCenterActivity centre, int id) {
		return ((TextView) centre.findViewById(id)).getText().toString();
	}

	@Test
	public void theLogInPromptLeadsToTheLogInAndThenTheAccountShows() {
		ActivityController<UserCenterActivity> controller = openUserCenter();
		UserCenterActivity centre = controller.get();
		assertEquals("未登录", text(centre, R.id.uc_nickname));
		assertEquals(View.GONE, centre.findViewById(R.id.uc_profile).getVisibility());
		centre.findViewById(R.id.uc_login).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.login_btn).performClick();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
		((EditText) login.findViewById(R.id.login_account)).setText("13800000001");
		((EditText) login.findViewById(R.id.login_password)).setText("violin1001");
		login.findViewById(R.id.login_submit).performClick();
		await(login::isFinishing);

		controller.pause().resume();
		await(() -> "800".equals(text(centre, R.id.uc_goldbean)));
		assertEquals("小琳", text(centre, R.id.uc_nickname));
		assertEquals(View.GONE, centre.findViewById(R.id.uc_login).getVisibility());
		assertEquals(View.VISIBLE, centre.findViewById(R.id.uc_profile).getVisibility());
		assertEquals(View.GONE, centre.findViewById(R.id.uc_bind).getVisibility());
	}

	@Test
	public void anAccountSignedInElsewhereIsLoggedOutHere() {
		StandInServerRule.signIn("1002");
		prefs.setToken("a-token-from-before");
		UserCenterActivity centre = openUserCenter().get();
		await(() -> centre.findViewById(R.id.uc_login).getVisibility() == View.VISIBLE);
		assertEquals("", prefs.getToken());
		assertEquals("未登录", text(centre, R.id.uc_nickname));
	}
}
