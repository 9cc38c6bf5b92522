package com.lorritix.piano.api;

import static com.lorritix.piano.StandInServerRule.call;
import static com.lorritix.piano.StandInServerRule.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Message;

import com.lorritix.piano.StandInServerRule;
import com.lorritix.piano.StandInServerRule.Inbox;
import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.model.MediaInfo;
import com.lorritix.piano.model.UserProfile;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TeacherRequestsTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	private final Context context = RuntimeEnvironment.getApplication();

	private static long seconds(int month, int day) {
		return LocalDate.of(2026, month, day).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
	}

	private UserProfile lessonOn23December(Inbox inbox) {
		new CourseDetailApi(context, inbox).requestCourseDetail(seconds(12, 23) * 1000);
		return (UserProfile) ((List<?>) inbox.take(1).obj).get(0);
	}

	@Test
	public void calendarDayAndHistoryFollowTheLessonsAndTheirConfirmation() {
		signIn("1001");
		Inbox inbox = new Inbox();
		new CourseDataApi(context, inbox).requestCourseData(seconds(12, 15));
		Message month = inbox.take(0);
		assertEquals(5, ((List<?>) month.obj).size());
		assertEquals(7, month.arg1);
		assertEquals(3, month.arg2);
		new CourseDataApi(context, inbox).requestCourseData(seconds(11, 15));
		month = inbox.take(0);
		assertEquals(0, ((List<?>) month.obj).size());
		assertEquals(7, month.arg1);

		UserProfile lesson = lessonOn23December(inbox);
		assertEquals("王琴", lesson.getCity());
		assertEquals("7", lesson.getLevel());
		new CourseConfirm(context, inbox).confirmCourse(lesson.getEmail(), "讲得很清楚");
		inbox.take(2);
		assertEquals("已确认授课", ShadowToast.getTextOfLatestToast());
		lesson = lessonOn23December(inbox);
		assertEquals("6", lesson.getLevel());
		assertEquals("1", lesson.getName());
		new CourseConfirm(context, inbox).confirmCourse(lesson.getEmail(), "");
		inbox.take(2);
		assertEquals("该课程已经确认过了", ShadowToast.getTextOfLatestToast());

		signIn("2001");
		new CourseDataApi(context, inbox).requestCourseData(seconds(12, 15));
		month = inbox.take(0);
		assertEquals(6, month.arg1);
		assertEquals(1, month.arg2);
		new CourseConfirm(context, inbox).confirmCourse("5", "");
		inbox.take(2);
		assertEquals("只有学员本人可以确认授课", ShadowToast.getTextOfLatestToast());
		new CourseHistoryRequest(context, inbox).requestHistory(1);
		List<?> finished = (List<?>) inbox.take(0).obj;
		assertEquals(1, finished.size());
		assertEquals("陈默", ((MediaInfo) finished.get(0)).getUrl());
	}

	@Test
	public void shopsTeachersAndTeacherRequestsAreTakenOnce() throws Exception {
		signIn("1002");
		String token = "seed-token-1002";
		Inbox inbox = new Inbox();
		File photo = new File(PianoApp.dataDir + "photo.png");
		Files.write(photo.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 });
		for (String state : new String[] { "0", "2" }) {
			new AddBrandRequest(context, inbox, "1002", token, "弦乐琴行", "13800000002", "海淀区学院路", "116.31", "39.98", "100",
					"300", "09:00", "21:00", "", "", photo).addBrand();
			assertEquals(state, ((Map<?, ?>) inbox.take(24).obj).get("state"));
		}
		assertTrue(server.data().row("shops", "BrandName", "弦乐琴行").contains("\"District\":\"海淀区\""));
		for (String state : new String[] { "0", "2" }) {
			new AddTeacherRequest(context, inbox, "1002", token, "陈默", "1", "30", "5", "少儿", "13800000002", "朝阳区",
					"116.45", "39.92", "150", "250", "1", "中国音乐学院", "", photo, photo, null, null, null).startAddTeacher();
			assertEquals(state, ((Map<?, ?>) inbox.take(25).obj).get("state"));
		}
		assertTrue(server.data().row("accounts", "AccountID", "1002").contains("\"BTStatus\":\"1\""));
		assertTrue(server.data().row("teachers", "Creator", "1002").contains("\"District\":\"朝阳区\""));

		MapDistributionRequest map = new MapDistributionRequest();
		JSONObject top = call(map, () -> map.requestMapDistribution("violin", 1, 1)).getJSONArray("data").getJSONObject(0);
		assertEquals("北京", top.getString("City"));
		assertEquals("3", top.getString("Count"));

		UserInfoRequest find = new UserInfoRequest();
		for (String state : new String[] { "0", "-17" }) {
			assertEquals(state, call(find, () -> find.findTeacher(PianoApp.deviceId, "1002", token, "13800000002", "陈默",
					"海淀区", "", "1", "200", "0", "5", "1", "少儿")).getString("state"));
		}
	}
}
