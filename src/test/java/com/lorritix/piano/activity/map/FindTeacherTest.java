package com.lorritix.piano.activity.map;

import static com.lorritix.piano.StandInServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.lorritix.piano.StandInServerRule;
import com.lorritix.piano.data.UserInfoManager;
import com.lorritix.violinstave.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindTeacherTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	/** The find-teacher screen as the map screen's button opens it, with the account's name and phone shown. */
	private static ActivityController<FindTeacherActivity> openFindTeacher(String accountId) {
		StandInServerRule.signIn(accountId);
		// the contact values outlive a test, as the app keeps them in a singleton
		UserInfoManager info = UserInfoManager.getInstance();
		info.setRealName(null);
		info.setPhone(null);
		info.setAddress(null);
		info.setOther(null);
		StudyMapActivity map = StudyMapActivityTest.openTab();
		map.findViewById(R.id.find_teacher_entry).performClick();
		ActivityController<FindTeacherActivity> find = Robolectric.buildActivity(FindTeacherActivity.class,
				shadowOf(map).getNextStartedActivity()).setup();
		await(() -> find.get().phoneText.getText().length() > 0);
		return find;
	}

	private static void choose(FindTeacherActivity find, int row, int option) {
		find.findViewById(row).performClick();
		ShadowDialog.getLatestDialog().findViewById(option).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The editor a row of the screen opens, with the value typed and saved. */
	private static Activity edit(FindTeacherActivity find, int row, Class<? extends Activity> editor, String value) {
		find.findViewById(row).performClick();
		Activity screen = Robolectric.buildActivity(editor, shadowOf(find).getNextStartedActivity()).setup().get();
		((EditText) screen.findViewById(R.id.field_edit)).setText(value);
		screen.findViewById(R.id.field_save).performClick();
		assertTrue(screen.isFinishing());
		return screen;
	}

	@Test
	public void aTeacherIsRequestedWithTheChoicesMade() {
		FindTeacherActivity find = openFindTeacher("1001").get();
		assertEquals("林娜", find.realNameText.getText().toString());
		choose(find, R.id.first_choice_row, R.id.teach_way_txt2);
		choose(find, R.id.third_choice_row, R.id.female_txt);
		choose(find, R.id.sixth_choice_row, R.id.teach_degree_txt1);
		assertEquals("学生上门", find.firstChoiceText.getText().toString());
		assertEquals("女", find.thirdChoiceText.getText().toString());
		find.findViewById(R.id.submit).performClick();
		await(find::isFinishing);

		assertEquals(FindTeacherSuccessActivity.class.getName(), shadowOf(find).getNextStartedActivity().getComponent().getClassName());
		String request = server.data().row("findRequests", "stuname", "林娜");
		assertTrue(request, request.contains("\"stuphone\":\"13800000001\"") && request.contains("\"teachway\":\"3\"")
				&& request.contains("\"teagender\":\"0\"") && request.contains("\"teachobject\":\"1\"")
				&& request.contains("\"courseprice\":\"\""));
	}

	@Test
	public void theContactEditorsKeepTheirValuesForTheRequest() {
		ActivityController<FindTeacherActivity> controller = openFindTeacher("1002");
		FindTeacherActivity find = controller.get();
		edit(find, R.id.real_name_row, PersonRealNameActivity.class, "陈小默");
		edit(find, R.id.address_row, PersonAddressActivity.class, "海淀区学院路5号");
		edit(find, R.id.other_row, PersonOtherActivity.class, "周末上课");

		find.findViewById(R.id.phone_row).performClick();
		ActivityController<PersonPhoneActivity> phoneController = Robolectric.buildActivity(PersonPhoneActivity.class,
				shadowOf(find).getNextStartedActivity()).setup();
		PersonPhoneActivity phone = phoneController.get();
		assertEquals("13800000002", phone.phoneEdit.getText().toString());
		phone.phoneEdit.setText("13800000009");
		phone.sendCodeButton.performClick();
		await(() -> phone.countdownText.getText().toString().endsWith("s)后重新发送"));
		assertEquals(View.GONE, phone.sendCodeButton.getVisibility());
		String code = server.data().lastTextTo("13800000009").replaceAll("\\D", "").substring(0, 6);
		((EditText) phone.findViewById(R.id.code_edit)).setText(code);
		phone.findViewById(R.id.field_save).performClick();
		await(phone::isFinishing);
		phoneController.destroy();

		UserInfoManager info = UserInfoManager.getInstance();
		assertEquals("陈小默 13800000009 海淀区学院路5号 周末上课",
				info.getRealName() + " " + info.getPhone() + " " + info.getAddress() + " " + info.getOther());
		controller.pause().resume();
		assertEquals("13800000009", find.phoneText.getText().toString());
		find.findViewById(R.id.submit).performClick();
		await(find::isFinishing);
		String request = server.data().row("findRequests", "stuname", "陈小默");
		assertTrue(request, request.contains("\"stuphone\":\"13800000009\"") && request.contains("\"courseaddress\":\"海淀区学院路5号\"")
				&& request.contains("\"otherrequire\":\"周末上课\""));
	}

	@Test
	public void aNameAndPhoneAreNeededAndTheSameRequestAgainStillSucceeds() {
		FindTeacherActivity find = openFindTeacher("1001").get();
		find.realNameText.setText("");
		find.findViewById(R.id.submit).performClick();
		assertEquals("真实姓名不能为空", ShadowToast.getTextOfLatestToast());
		find.realNameText.setText("林娜");
		find.phoneText.setText("");
		find.findViewById(R.id.submit).performClick();
		assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(find.isFinishing());

		for (int i = 0; i < 2; i++) {
			find = openFindTeacher("1001").get();
			find.findViewById(R.id.submit).performClick();
			await(find::isFinishing);
		}
		assertEquals(1, server.data().count("findRequests"));
	}

	@Test
	public void feedbackIsSentFromTheFindTeacherScreen() {
		FindTeacherActivity find = openFindTeacher("1001").get();
		find.findViewById(R.id.feedback).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.submit).performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.content)).setText("希望有更多上海的老师");
		((EditText) dialog.findViewById(R.id.contact)).setText("linna@mail.example");
		dialog.findViewById(R.id.submit).performClick();
		assertFalse(dialog.isShowing());
		await(() -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
		String feedback = server.data().row("feedback", "content", "希望有更多上海的老师");
		assertTrue(feedback, feedback.contains("\"contact\":\"linna@mail.example\"") && feedback.contains("\"AccountID\":\"1001\""));
	}
}
