package com.lorritix.piano.activity.user;

import static com.lorritix.piano.StandInServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorritix.piano.StandInServerRule;
import com.lorritix.piano.activity.TaskCenterDetailDialogActivity;
import com.lorritix.piano.activity.TaskCenterDetailLinkActivity;
import com.lorritix.violinstave.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskCenterActivityTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	/** Clicks a task row as the list shows it; the screen it opens. */
	private static Intent open(TaskCenterActivity tasks, int position) {
		ListView list = tasks.listView;
		View row = list.getAdapter().getView(position, null, list);
		row.findViewById(R.id.taskLayout1).performClick();
		return shadowOf(tasks).getNextStartedActivity();
	}

	@Test
	public void tasksAreListedAndOpenTheirDialogOrTheirPage() {
		TaskCenterActivity tasks = Robolectric.buildActivity(TaskCenterActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), TaskCenterActivity.class)).setup().get();
		await(() -> tasks.listView.getAdapter() != null);
		assertEquals(2, tasks.listView.getAdapter().getCount());
		View first = tasks.listView.getAdapter().getView(0, null, tasks.listView);
		assertEquals("每日练琴打卡", ((TextView) first.findViewById(R.id.task_describe)).getText().toString());
		assertEquals("10", ((TextView) first.findViewById(R.id.task_needgold)).getText().toString());

		Intent dialog = open(tasks, 0);
		assertEquals(TaskCenterDetailDialogActivity.class.getName(), dialog.getComponent().getClassName());
		TaskCenterDetailDialogActivity shown = Robolectric.buildActivity(TaskCenterDetailDialogActivity.class, dialog).setup().get();
		assertEquals("每天上传一段录音", ((TextView) shown.findViewById(R.id.task_detail)).getText().toString());

		Intent page = open(tasks, 1);
		assertEquals(TaskCenterDetailLinkActivity.class.getName(), page.getComponent().getClassName());
		TaskCenterDetailLinkActivity link = Robolectric.buildActivity(TaskCenterDetailLinkActivity.class, page).setup().get();
		assertEquals("http://service.example/active/task2.html", shadowOf((WebView) ((ViewGroup) link.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());
	}
}
