package com.lorritix.piano.api;

import static com.lorritix.piano.StandInServerRule.signIn;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Message;

import com.lorritix.piano.StandInServerRule;
import com.lorritix.piano.StandInServerRule.Inbox;
import com.lorritix.piano.model.MediaInfo;
import com.lorritix.piano.model.UserProfile;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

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
}
