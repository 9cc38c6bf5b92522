package com.lorritix.piano.activity.map;

import static com.lorritix.piano.StandInServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorritix.piano.StandInServerRule;
import com.lorritix.piano.StandInServerRule.Inbox;
import com.lorritix.piano.api.BookLessonTask;
import com.lorritix.piano.chat.ChatActivity;
import com.lorritix.piano.views.MyCalendarFrameLayout;
import com.lorritix.violinstave.R;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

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
public class TeacherDetailTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	/** 王琴's page, as a tap on her row of the map tab opens it, once today's schedule and her month are in. */
	static TeacherDetailActivity openTeacher() {
		StudyMapActivity map = StudyMapActivityTest.openTab();
		map.adapter.getView(1, null, map.listView).performClick();
		ActivityController<TeacherDetailActivity> controller = Robolectric.buildActivity(TeacherDetailActivity.class,
				shadowOf(map).getNextStartedActivity()).create();
		TeacherDetailActivity detail = controller.get();
		List<?> none = detail.scheduleList;
		controller.start().postCreate(null).resume().visible();
		await(() -> detail.scheduleList != none && "7".equals(detail.teacher.classHours));
		return detail;
	}

	/** The rows of the shown tab. */
	static List<View> rows(TeacherDetailActivity detail) {
		List<View> rows = new ArrayList<View>();
		ViewGroup list = (ViewGroup) detail.findViewById(R.id.expandableListView);
		for (int i = 0; i < detail.adapter.getChildrenCount(1); i++) {
			rows.add(detail.adapter.getChildView(1, i, false, null, list));
		}
		return rows;
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Flips the calendar to the month, a month at a time (each flip may ask the server). */
	public static void showMonth(MyCalendarFrameLayout calendar, YearMonth month) {
		ViewGroup titleRow = (ViewGroup) ((ViewGroup) calendar.getChildAt(0)).getChildAt(0);
		YearMonth shown = YearMonth.of(calendar.currentDate.get(Calendar.YEAR), calendar.currentDate.get(Calendar.MONTH) + 1);
		long months = shown.until(month, ChronoUnit.MONTHS);
		for (int i = 0; i < Math.abs(months); i++) {
			titleRow.getChildAt(months > 0 ? 2 : 0).performClick();
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Flips the calendar to the day's month and taps the day. */
	public static void tapDay(MyCalendarFrameLayout calendar, LocalDate day) {
		showMonth(calendar, YearMonth.from(day));
		View cell = dayCell(calendar, day.getDayOfMonth());
		View grid = (View) cell.getParent();
		float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
		grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
	}

	static View dayCell(MyCalendarFrameLayout calendar, int dayOfMonth) {
		for (int id = 5000; id < 5042; id++) {
			View cell = calendar.findViewById(id);
			if (cell != null && ((Date) cell.getTag()).getDate() == dayOfMonth) {
				return cell;
			}
		}
		throw new AssertionError("no day " + dayOfMonth);
	}

	/** The days of the shown month that are marked as having lessons. */
	public static String markedDays(MyCalendarFrameLayout calendar) {
		int lesson = RuntimeEnvironment.getApplication().getResources().getColor(R.color.calendar_lesson);
		StringBuilder days = new StringBuilder();
		for (int day = 1; day <= 31; day++) {
			for (int id = 5000; id < 5042; id++) {
				View cell = calendar.findViewById(id);
				if (cell != null && ((Date) cell.getTag()).getDate() == day && cell.getBackground() instanceof ColorDrawable
						&& ((ColorDrawable) cell.getBackground()).getColor() == lesson) {
					days.append(day).append(' ');
				}
			}
		}
		return days.toString().trim();
	}

	@Test
	public void theTabsShowTheTeachersScheduleIntroductionVideosAndComments() {
		TeacherDetailActivity detail = openTeacher();
		ViewGroup list = (ViewGroup) detail.findViewById(R.id.expandableListView);
		View info = detail.adapter.getGroupView(0, false, null, list);
		assertEquals("王琴", text(info, R.id.teacher_name_txt));
		assertEquals("课时：7", text(info, R.id.class_time_txt));
		assertEquals("学生：2", text(info, R.id.stu_num_txt));
		assertNotNull(detail.findViewById(R.id.teacher_calendar));

		// introduction: teaching details, proofs, the map, and the teaching videos newest first
		detail.adapter.getGroupView(1, true, null, list).findViewById(R.id.introduce_btn).performClick();
		await(() -> detail.adapter.getChildrenCount(1) == 3);
		List<View> rows = rows(detail);
		assertEquals("授课区域     海淀区", text(rows.get(0), R.id.area_txt));
		assertEquals("北京市海淀区学院路琴房", text(rows.get(0), R.id.address_txt));
		assertEquals("中央音乐学院硕士|擅长少儿启蒙", text(rows.get(0), R.id.introduce_txt));
		assertEquals(View.INVISIBLE, rows.get(0).findViewById(R.id.proof_view3).getVisibility());
		assertEquals("换弦练习要点", text(rows.get(1), R.id.video_name_txt1));
		assertEquals("持弓姿势讲解", text(rows.get(2), R.id.video_name_txt1));
		assertEquals("120", text(rows.get(2), R.id.browse_txt1));
		rows.get(0).findViewById(R.id.gotomap_view).performClick();
		Intent map = shadowOf(detail).getNextStartedActivity();
		assertEquals("com.lorritix.piano.activity.LookBaiduMapActivity", map.getComponent().getClassName());
		assertEquals("116.352", map.getStringExtra("Longitude"));
		rows.get(0).findViewById(R.id.proof_view2).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		rows.get(2).findViewById(R.id.play_btn1).performClick();
		assertEquals("http://service.example/download/video/11.mp4", shadowOf(detail).getNextStartedActivity().getDataString());
		await(() -> server.data().row("teacherVideos", "VideoID", "11").contains("\"TotalPV\":121"));

		// comments
		detail.findViewById(R.id.comment_btn).performClick();
		await(() -> detail.adapter.getChildrenCount(1) == 1);
		assertEquals("陈默", text(rows(detail).get(0), R.id.name_txt));
		assertEquals("老师很耐心", text(rows(detail).get(0), R.id.comment_txt));
	}

	@Test
	public void theCalendarMarksTheMonthsLessonsAndAFreeTimeIsBooked() {
		StandInServerRule.signIn("1001");
		TeacherDetailActivity detail = openTeacher();
		MyCalendarFrameLayout calendar = (MyCalendarFrameLayout) detail.findViewById(R.id.teacher_calendar);
		// a month flip loads that month's lessons: Dec 2026 has her lessons on the 2nd ... 30th
		showMonth(calendar, YearMonth.of(2026, 12));
		await(() -> markedDays(calendar).equals("2 9 16 23 30"));

		LocalDate wednesday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.WEDNESDAY));
		tapDay(calendar, wednesday);
		await(() -> rows(detail).size() == 3);
		View tenOClock = rows(detail).get(2);
		assertEquals("10:00-11:00", text(tenOClock, R.id.time_txt));
		assertEquals(View.GONE, tenOClock.findViewById(R.id.stu_txt).getVisibility());
		tenOClock.findViewById(R.id.blank_layout).performClick();
		await(() -> text(rows(detail).get(2), R.id.stu_txt).equals("已预约：林娜"));
		assertEquals(View.GONE, rows(detail).get(2).findViewById(R.id.blank_layout).getVisibility());
		String lesson = server.data().row("lessons", "LessonID", "11");
		assertTrue(lesson, lesson.contains("\"CourseID\":\"1\"") && lesson.contains("\"Day\":\"" + wednesday + "\"")
				&& lesson.contains("\"StartTime\":\"10:00\""));
	}

	@Test
	public void onlyAFreeTimeIsBookedAndOnlyWithLessonsLeftToSchedule() {
		StandInServerRule.signIn("1001");
		String ten = "2001_" + LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.WEDNESDAY)) + "_10:00";
		Inbox inbox = new Inbox();
		String[] expected = { "0", "该时间已被预约", "该时间不可预约" };
		String[] times = { ten, ten, "2001_2020-01-01_10:00" };
		for (int i = 0; i < times.length; i++) {
			new BookLessonTask(RuntimeEnvironment.getApplication(), inbox, "1001", "seed-token-1001", times[i], 4).send();
			Map<?, ?> reply = (Map<?, ?>) inbox.take(30).obj;
			assertEquals(expected[i], i == 0 ? reply.get("state") : reply.get("message"));
		}
		// 陈默's four lessons with her are all scheduled
		String saturday = "2001_" + LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.SATURDAY)) + "_15:00";
		new BookLessonTask(RuntimeEnvironment.getApplication(), inbox, "1002", "seed-token-1002", saturday, 0).send();
		assertEquals("您没有该老师可预约的课时，请先购买课程", ((Map<?, ?>) inbox.take(30).obj).get("message"));
	}

	@Test
	public void theBarCallsTheTeacherOpensAChatAndReportsAnError() {
		StandInServerRule.signIn("1002");
		TeacherDetailActivity detail = openTeacher();
		detail.findViewById(R.id.consult_custom_btn).performClick();
		Intent dial = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());

		detail.findViewById(R.id.consult_teacher_btn).performClick();
		await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("vs2001", chat.getStringExtra("userId"));
		assertTrue(server.data().row("accounts", "AccountID", "1002").contains("\"Friends\":[\"vs2001\"]"));

		detail.findViewById(R.id.amendBug).performClick();
		Dialog report = ShadowDialog.getLatestDialog();
		assertEquals("信息纠错（王琴）", ((TextView) report.findViewById(R.id.title)).getText().toString());
		((EditText) report.findViewById(R.id.content)).setText("地址已经变了");
		report.findViewById(R.id.submit).performClick();
		assertEquals("联系方式不能为空!", ShadowToast.getTextOfLatestToast());
		((EditText) report.findViewById(R.id.contact)).setText("13800000002");
		report.findViewById(R.id.submit).performClick();
		await(() -> !report.isShowing());
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(server.data().row("corrections", "ID", "1").contains("\"Content\":\"地址已经变了\""));
	}
}
