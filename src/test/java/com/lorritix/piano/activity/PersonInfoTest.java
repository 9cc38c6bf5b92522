package com.lorritix.piano.activity;

import static com.lorritix.piano.StandInServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorritix.piano.StandInServerRule;
import com.lorritix.piano.activity.user.UserCenterTest;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.transfer.NetworkUtil;
import com.lorritix.violinstave.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonInfoTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	private final PreferenceStore prefs = PreferenceStore.getInstance();
	private Activity centre;

	@Before
	public void signIn() {
		StandInServerRule.signIn("1001");
		centre = UserCenterTest.openUserCenter().get();
	}

	/** The profile as the user centre opens it, once the server's data has come. */
	private PersonInfoActivity openProfile() {
		centre.findViewById(R.id.uc_profile).performClick();
		PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class, shadowOf(centre).getNextStartedActivity())
				.setup().get();
		await(() -> "林娜".equals(info.realNameText.getText().toString()));
		return info;
	}

	private <T extends Activity> T openRow(Activity from, int row, Class<T> screen) {
		from.findViewById(row).performClick();
		return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	@Test
	public void theProfileShowsEachFieldInItsPlaceAndSavesTheGender() {
		PersonInfoActivity info = openProfile();
		assertEquals("小琳", info.userNameText.getText().toString());
		assertEquals("13800000001", info.phoneText.getText().toString());
		assertEquals("女", info.genderText.getText().toString());
		assertEquals("linna@mail.example", info.emailText.getText().toString());
		assertEquals("北京市海淀区中关村大街1号", info.addressText.getText().toString());

		info.findViewById(R.id.info_gender_row).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel_txt).performClick();
		assertEquals("0", PersonInfoActivity.genderCode);
		info.findViewById(R.id.info_gender_row).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.male_txt).performClick();
		shadowOf(info.getMainLooper()).idle();
		assertEquals("男", info.genderText.getText().toString());
		info.findViewById(R.id.info_save).performClick();
		await(info::isFinishing);
		String row = server.data().row("accounts", "AccountID", "1001");
		assertTrue(row.contains("\"Gender\":\"1\"") && row.contains("\"RealName\":\"林娜\""));
		assertEquals("1", prefs.getGender());
		assertEquals("13800000001", prefs.getPhoneNumber());
		assertEquals("linna@mail.example", prefs.getEmail());
		assertEquals("北京市海淀区中关村大街1号", prefs.getAddress());
	}

	@Test
	public void anEditedNicknameIsSavedAndAnEmptyOneRefused() {
		NickNameEditActicity edit = openRow(openProfile(), R.id.info_nickname_row, NickNameEditActicity.class);
		assertEquals("小琳", edit.nickNameEdit.getText().toString());
		edit.nickNameEdit.setText("  ");
		edit.findViewById(R.id.field_save).performClick();
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
		edit.nickNameEdit.setText("琳琳");
		edit.findViewById(R.id.field_save).performClick();
		await(edit::isFinishing);
		assertEquals("琳琳", prefs.getUserName());
		assertTrue(server.data().row("accounts", "AccountID", "1001").contains("\"NickName\":\"琳琳\""));
	}

	@Test
	public void aNewPhoneNumberIsSavedOnceItsCodeIsChecked() {
		PhoneNumberEditActivity edit = openRow(openProfile(), R.id.info_phone_row, PhoneNumberEditActivity.class);
		edit.phoneEdit.setText("13912345678");
		edit.sendCodeButton.performClick();
		await(() -> edit.countdownText.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, edit.sendCodeButton.getVisibility());
		String code = server.data().lastTextTo("13912345678").replaceAll(".*?(\\d{6}).*", "$1");
		((EditText) edit.findViewById(R.id.code_edit)).setText(code.equals("000000") ? "111111" : "000000");
		edit.findViewById(R.id.field_save).performClick();
		await(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) edit.findViewById(R.id.code_edit)).setText(code);
		edit.findViewById(R.id.field_save).performClick();
		await(edit::isFinishing);
		assertEquals("13912345678", prefs.getPhoneNumber());
		assertTrue(server.data().row("accounts", "AccountID", "1001").contains("\"PhoneNo\":\"13912345678\""));
	}

	@Test
	public void goldAndContractPagesComeFromTheServer() {
		centre.findViewById(R.id.uc_gold).performClick();
		Activity gold = Robolectric.buildActivity(GoldActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
		String page = shadowOf((WebView) gold.findViewById(R.id.page_web)).getLastLoadedUrl();
		assertTrue(NetworkUtil.getRequest(page).contains("金豆说明"));

		Activity contract = Robolectric.buildActivity(ContractActivity.class,
				new android.content.Intent().putExtra("orderid", "1")).setup().get();
		page = shadowOf((WebView) contract.findViewById(R.id.page_web)).getLastLoadedUrl();
		assertTrue(NetworkUtil.getRequest(page).contains("王琴老师 一对一课程"));
		Activity photos = Robolectric.buildActivity(PhotoExplainActivity.class).setup().get();
		assertTrue(((TextView) photos.findViewById(R.id.page_text)).getText().toString().startsWith("请上传"));
	}
}
