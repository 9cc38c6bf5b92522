package com.lorritix.piano.activity.user;

import static com.lorritix.piano.StandInServerRule.await;
import static com.lorritix.piano.activity.map.TeacherDetailTest.markedDays;
import static com.lorritix.piano.activity.map.TeacherDetailTest.tapDay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorritix.piano.StandInServerRule;
import com.lorritix.piano.chat.ChatActivity;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.views.MyCalendarFrameLayout;
import com.lorritix.violinstave.R;

import java.time.LocalDate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyCourseTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	/** 林娜's courses, as the user centre's entry opens them. */
	private static MyCourseActivity openCourses() {
		StandInServerRule.signIn("1001");
		PreferenceStore.getInstance().setIsTeacher("false");
		UserCenterActivity centre = UserCenterTest.openUserCenter().get();
		centre.findViewById(R.id.uc_courses).performClick();
		return Robolectric.buildActivity(MyCourseActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
	}

	private static String row(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.course_info_txt)).getText().toString();
	}

	@Test
	public void theCalendarShowsTheMonthsLessonsAndALessonIsConfirmed() {
		MyCourseActivity courses = openCourses();
		ListView list = (ListView) courses.findViewById(R.id.course_list);
		// the month and today's lessons are in
		await(() -> courses.statsText.getText().length() > 0 && list.getAdapter().getCount() > 0);
		assertEquals("剩余7节课程，其中3节已排课", courses.statsText.getText().toString());
		MyCalendarFrameLayout calendar = (MyCalendarFrameLayout) courses.findViewById(R.id.course_calendar);
		tapDay(calendar, LocalDate.of(2026, 12, 23));
		await(() -> markedDays(calendar).equals("2 9 16 23 30"));
		await(() -> row(list, 0).startsWith("09:00"));
		assertEquals("09:00 王琴 13900000001\n北京市海淀区学院路琴房\n剩余7节，共10节", row(list, 0));

		list.getAdapter().getView(0, null, list).findViewById(R.id.course_confirm_btn).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("请确认王琴老师已完成本次授课。", ((TextView) confirm.findViewById(R.id.name)).getText().toString());
		((EditText) confirm.findViewById(R.id.editText1)).setText("讲得很清楚");
		confirm.findViewById(R.id.fabu).performClick();
		await(() -> row(list, 0).endsWith("剩余6节，共10节"));
		assertEquals("已确认授课", ShadowToast.getTextOfLatestToast());
		assertFalse(list.getAdapter().getView(0, null, list).findViewById(R.id.course_confirm_btn).isEnabled());
		assertTrue(server.data().row("lessons", "LessonID", "4").contains("\"Status\":\"1\""));
		assertTrue(server.data().row("teacherComments", "CommentID", "2").contains("\"CommentText\":\"讲得很清楚\""));

		// a day without lessons
		tapDay(calendar, LocalDate.of(2026, 12, 24));
		await(() -> row(list, 0).equals("当天没有课程"));
		assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.course_confirm_btn).getVisibility());
	}

	@Test
	public void theHistoryListsTheCoursesAndOpensAChatWithTheTeacher() {
		MyCourseActivity courses = openCourses();
		courses.findViewById(R.id.course_history_btn).performClick();
		MyHistoryCourseActivity history = Robolectric.buildActivity(MyHistoryCourseActivity.class,
				shadowOf(courses).getNextStartedActivity()).setup().get();
		await(() -> history.listView.getAdapter() != null);
		View row = history.listView.getAdapter().getView(0, null, history.listView);
		assertTrue(((TextView) row.findViewById(R.id.history_info_txt)).getText().toString()
				.startsWith("王琴 13900000001\n开课："));
		assertTrue(((TextView) row.findViewById(R.id.history_info_txt)).getText().toString()
				.endsWith("共10节，剩余7节，已排3节"));
		row.findViewById(R.id.history_chat_btn).performClick();
		await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		assertEquals(ChatActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

		history.findViewById(R.id.history_finished_btn).performClick();
		await(() -> history.listView.getAdapter().getCount() == 0);
		assertEquals("没有已结束的课程", ShadowToast.getTextOfLatestToast());
	}
}
