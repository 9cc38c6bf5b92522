package com.lorritix.piano.activity;

import static com.lorritix.piano.StandInServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lorritix.piano.StandInServerRule;
import com.lorritix.piano.activity.user.LoginActivity;
import com.lorritix.piano.activity.user.UserCenterTest;
import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.chat.Login;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.database.AccountDao;
import com.lorritix.piano.gallery.GalleryActivity;
import com.lorritix.piano.transfer.NetworkUtil;
import com.lorritix.violinstave.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	private final PreferenceStore prefs = PreferenceStore.getInstance();

	/** The settings screen as the user centre opens it. */
	private SettingActivity openSettings() {
		Activity centre = UserCenterTest.openUserCenter().get();
		centre.findViewById(R.id.uc_settings).performClick();
		return Robolectric.buildActivity(SettingActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
	}

	private static Dialog shownDialog() {
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void logInFromSettingsAndLogOutAgain() {
		SettingActivity settings = openSettings();
		assertEquals(View.VISIBLE, settings.loginButton.getVisibility());
		assertEquals(View.GONE, settings.logoutButton.getVisibility());
		settings.loginButton.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.login_btn).performClick();
		shadowOf(settings.getMainLooper()).idle();
		Intent toLogin = shadowOf(settings).getNextStartedActivityForResult().intent;
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		((EditText) login.findViewById(R.id.login_account)).setText("linna");
		((EditText) login.findViewById(R.id.login_password)).setText("violin1001");
		login.findViewById(R.id.login_submit).performClick();
		await(login::isFinishing);
		shadowOf(settings).receiveResult(toLogin, Activity.RESULT_OK, null);
		shadowOf(settings.getMainLooper()).idle();
		assertEquals(View.VISIBLE, settings.logoutButton.getVisibility());
		assertEquals(View.GONE, settings.loginButton.getVisibility());
		await(() -> Login.getInstance().isLogin());

		MainActivity.badgeView.setVisibility(View.VISIBLE);
		settings.logoutButton.performClick();
		shownDialog().findViewById(R.id.dialogMakesure).performClick();
		assertTrue(settings.isFinishing());
		assertEquals("", prefs.getToken());
		assertEquals(View.GONE, MainActivity.badgeView.getVisibility());
		assertEquals("", new AccountDao().queryUser("1001").getTag());
		assertTrue(!Login.getInstance().isLogin());
	}

	@Test
	public void theAvatarIsUploadedFromAPictureOfTheGallery() throws Exception {
		StandInServerRule.signIn("1001");
		File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/violin.png");
		picture.getParentFile().mkdirs();
		Files.write(picture.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 });
		SettingActivity settings = openSettings();
		settings.findViewById(R.id.setting_head).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.image).performClick();
		Intent toGallery = shadowOf(settings).getNextStartedActivityForResult().intent;
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, toGallery).setup().get();
		GridView grid = (GridView) gallery.findViewById(R.id.gallery_grid);
		grid.performItemClick(null, 0, 0);
		assertTrue(gallery.isFinishing());
		shadowOf(settings).receiveResult(toGallery, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
		await(() -> prefs.getHeadImageUrl() != null && prefs.getHeadImageUrl().startsWith("http://service.example/upload/"));
		assertTrue(server.data().row("accounts", "AccountID", "1001").contains(prefs.getHeadImageUrl()));
		assertTrue(picture.exists());
	}

	@Test
	public void storageAndMobileDataChoicesAreKept() {
		SettingActivity settings = openSettings();
		CheckBox mobileData = (CheckBox) settings.findViewById(R.id.setting_mobile_data);
		mobileData.performClick();
		assertEquals("true", prefs.getWhetherToContinue());
		mobileData.performClick();
		assertEquals("false", prefs.getWhetherToContinue());

		PianoApp.dataDir = "/somewhere/else/";
		settings.findViewById(R.id.setting_book_path).performClick();
		shownDialog().findViewById(R.id.defaultButton).performClick();
		assertEquals(PianoApp.externalFilesDir, PianoApp.dataDir);
		assertEquals(PianoApp.externalFilesDir, prefs.getBookPath());

		// the recommended apps come from the server; a tap opens the app's page
		GridView apps = settings.gridView;
		await(() -> apps.getAdapter() != null && apps.getAdapter().getCount() == 1);
		View cell = apps.getAdapter().getView(0, null, apps);
		assertEquals("钢琴学习助手", ((TextView) cell.findViewById(R.id.recommend_application_title)).getText().toString());
		cell.findViewById(R.id.recommend_application_download).performClick();
		assertEquals("http://service.example/download/app/piano.apk",
				shadowOf(settings.getApplication()).getNextStartedActivity().getDataString());
	}

	@Test
	public void aboutAndQuestionPagesShowTheirContent() throws Exception {
		SettingActivity settings = openSettings();
		settings.findViewById(R.id.setting_about).performClick();
		Activity about = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		assertTrue(((TextView) about.findViewById(R.id.page_text)).getText().toString().startsWith("小提琴五线谱"));
		about.findViewById(R.id.back).performClick();
		assertTrue(about.isFinishing());

		settings.findViewById(R.id.setting_faq).performClick();
		Activity faq = Robolectric.buildActivity(NormalQuestionActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		String page = shadowOf((WebView) faq.findViewById(R.id.page_web)).getLastLoadedUrl();
		assertTrue(NetworkUtil.getRequest(page).contains("常见问题"));
	}
}
