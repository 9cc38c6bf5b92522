package com.lorritix.piano.activity.map;

import static com.lorritix.piano.StandInServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.lorritix.piano.StandInServerRule;
import com.lorritix.piano.activity.AppendShopActivity;
import com.lorritix.piano.activity.AppendTeacherActivity;
import com.lorritix.piano.activity.PhotoExplainActivity;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.violinstave.R;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.Period;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddToMapTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	/** The screen that the map screen's add dialog opens with the given choice (teacher or shop). */
	private static <T extends Activity> T openFromAddDialog(int choice, Class<T> screen) {
		StandInServerRule.signIn("1002");
		StudyMapActivity map = StudyMapActivityTest.openTab();
		map.findViewById(R.id.add_entry).performClick();
		ShadowDialog.getLatestDialog().findViewById(choice).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		return Robolectric.buildActivity(screen, shadowOf(map).getNextStartedActivity()).setup().get();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** A point picked on the map, as ChooseMapPointActivity hands it back. */
	private static void pickPoint(Activity screen) {
		screen.findViewById(R.id.address_txt).performClick();
		Intent choose = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals("com.lorritix.piano.activity.ChooseMapPointActivity", choose.getComponent().getClassName());
		shadowOf(screen).receiveResult(choose, Activity.RESULT_OK,
				new Intent().putExtra("address", "北京市朝阳区").putExtra("longitude", "116.45").putExtra("latitude", "39.92"));
	}

	/** A picture of the device's album, as the gallery hands it back to the photo picker. */
	private static void pickPhoto(Activity screen, int view) throws Exception {
		File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/violin.png");
		picture.getParentFile().mkdirs();
		Files.write(picture.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 });
		screen.findViewById(view).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.image).performClick();
		Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("path", picture.getPath()));
	}

	private static void pickDate(Activity screen, int view) {
		screen.findViewById(view).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aTeacherJoinsWithHeadPhotoProofsAndDates() throws Exception {
		AppendTeacherActivity append = openFromAddDialog(R.id.teacher, AppendTeacherActivity.class);
		TextView nickName = (TextView) append.findViewById(R.id.nick_name_txt);
		await(() -> nickName.getText().length() > 0);
		PreferenceStore prefs = PreferenceStore.getInstance();
		assertEquals("陈默 13800000002 50", prefs.getUserName() + " " + prefs.getPhoneNumber() + " " + prefs.getGoldBean());

		// the server refuses a form without name and contact, and the form stays
		append.findViewById(R.id.submit).performClick();
		await(() -> "请填写姓名和联系方式".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(append.isFinishing());

		type(append, R.id.teacher_name, "陈默");
		type(append, R.id.teach_object, "少儿");
		type(append, R.id.min_price, "150");
		type(append, R.id.max_price, "250");
		type(append, R.id.contact, "13800000002");
		pickDate(append, R.id.birthday_txt);
		assertEquals("1990年08月08日", ((TextView) append.findViewById(R.id.birthday_txt)).getText().toString());
		pickDate(append, R.id.teach_since_txt);
		append.findViewById(R.id.teach_way_second).performClick();
		pickPoint(append);
		pickPhoto(append, R.id.head_photo);
		pickPhoto(append, R.id.proof1);
		append.findViewById(R.id.photo_explain).performClick();
		assertEquals(PhotoExplainActivity.class.getName(), shadowOf(append).getNextStartedActivity().getComponent().getClassName());
		append.findViewById(R.id.submit).performClick();
		await(append::isFinishing);

		String teacher = server.data().row("teachers", "Creator", "1002");
		int age = Period.between(LocalDate.of(1990, 8, 8), LocalDate.now()).getYears();
		assertTrue(teacher, teacher.contains("\"Age\":\"" + age + "\"") && teacher.contains("\"Experience\":\"0\"")
				&& teacher.contains("\"TeachWay\":\"3\"") && teacher.contains("\"District\":\"朝阳区\"")
				&& teacher.matches(".*\"AvatarCover\":\"http://service.example/upload/[^\"]+\".*")
				&& teacher.matches(".*\"ImageList\":\\[\"[^\"]+\"\\].*"));
	}

	@Test
	public void aShopIsAddedWithItsPhoto() throws Exception {
		AppendShopActivity append = openFromAddDialog(R.id.shop, AppendShopActivity.class);
		append.findViewById(R.id.submit).performClick();
		assertEquals("请上传琴行照片", ShadowToast.getTextOfLatestToast());
		type(append, R.id.brand_name, "弦乐琴行");
		type(append, R.id.contact, "13800000002");
		type(append, R.id.min_price, "100");
		type(append, R.id.max_price, "300");
		type(append, R.id.early_time, "09:00");
		type(append, R.id.late_time, "21:00");
		pickPoint(append);
		pickPhoto(append, R.id.shop_photo);
		append.findViewById(R.id.submit).performClick();
		await(append::isFinishing);

		String shop = server.data().row("shops", "BrandName", "弦乐琴行");
		assertTrue(shop, shop.contains("\"EarlyTime\":\"09:00\"") && shop.contains("\"District\":\"朝阳区\"")
				&& shop.matches(".*\"Photo\":\"http://service.example/upload/[^\"]+\".*"));
	}
}
