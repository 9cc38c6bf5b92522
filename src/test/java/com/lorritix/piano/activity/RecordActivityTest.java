package com.lorritix.piano.activity;

import static com.lorritix.piano.StandInServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lorritix.piano.StandInServerRule;
import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.LocalRecordStore;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.model.TextBean;
import com.lorritix.piano.transfer.SoundLevelMeter;
import com.lorritix.piano.activity.user.UserCenterActivity;
import com.lorritix.piano.activity.user.UserCenterTest;
import com.lorritix.violinstave.R;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	private RecordActivity openRecorder() {
		UserCenterActivity centre = UserCenterTest.openUserCenter().get();
		centre.findViewById(R.id.uc_record).performClick();
		Intent open = shadowOf(centre).getNextStartedActivity();
		return Robolectric.buildActivity(RecordActivity.class, open).setup().get();
	}

	@Test
	public void aRecordingLongerThanFiveSecondsGoesToTheSaveScreen() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		RecordActivity recorder = openRecorder();
		recorder.recordButton.performClick();
		assertTrue(recorder.recording);
		recorder.recordSeconds = 6.2;
		recorder.timeText.setText("00:06");
		recorder.recordButton.performClick();
		Intent save = shadowOf(recorder).getNextStartedActivity();
		assertEquals("com.lorritix.piano.activity.SaveMediaActivity", save.getComponent().getClassName());
		assertEquals(1, save.getIntExtra("index", -1));
		assertEquals("00:06", save.getStringExtra("count"));
		assertTrue(save.getStringExtra("FileName").endsWith(".amr"));
		assertEquals("00:00", recorder.timeText.getText().toString());
	}

	@Test
	public void underFiveSecondsIsDroppedAndTheStopKeyLeaves() {
		RecordActivity recorder = openRecorder();
		recorder.recordButton.performClick();
		recorder.recordSeconds = 3;
		recorder.recordButton.performClick();
		assertEquals("时间太短", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(recorder).getNextStartedActivity());

		recorder.recordButton.performClick();
		recorder.recordSeconds = 2;
		recorder.findViewById(R.id.record_stop).performClick();
		assertTrue(recorder.isFinishing());
		assertNull(shadowOf(recorder).getNextStartedActivity());
	}

	@Test
	public void theSaveScreenTakesATeacherAndUploadsTheFileThenTheWork() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StandInServerRule.signIn("1001");
		// mobile data allowed in the settings
		PreferenceStore.getInstance().setWhetherToContinue("true");
		RecordActivity recorder = openRecorder();
		recorder.recordButton.performClick();
		recorder.recordSeconds = 8;
		recorder.timeText.setText("00:08");
		recorder.recordButton.performClick();
		Intent open = shadowOf(recorder).getNextStartedActivity();
		File recording = new File(open.getStringExtra("FileName"));
		recording.getParentFile().mkdirs();
		Files.write(recording.toPath(), new byte[] { 35, 33, 65, 77, 82, 10, 1, 2, 3 });
		SaveMediaActivity save = Robolectric.buildActivity(SaveMediaActivity.class, open).setup().get();
		int records = server.data().count("records");

		save.addTeacherButton.performClick();
		Intent pick = shadowOf(save).getNextStartedActivity();
		PreferenceStore.getInstance().setLatitude("39.99");
		PreferenceStore.getInstance().setLongitude("116.34");
		TeacherSelectActivity select = Robolectric.buildActivity(TeacherSelectActivity.class, pick).setup().get();
		await(() -> select.teacherList.size() > 0);
		View first = select.teacherAdapter.getView(0, null, select.teacherListView);
		assertEquals("339.0m", ((TextView) first.findViewById(R.id.distance)).getText().toString());
		first.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(select.isFinishing());
		TextBean teacher = (TextBean) select.teacherList.get(0);
		assertEquals(View.VISIBLE, save.teacherInfoLayout.getVisibility());
		assertEquals(teacher.getTitle(), save.teacherNameView.getText().toString());

		save.nameInput.setText("练习曲");
		save.findViewById(R.id.save_upload).performClick();
		await(() -> save.isFinishing());
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		assertEquals(records + 1, server.data().count("records"));
		String work = server.data().row("records", "RecordName", "练习曲");
		assertTrue(work, work.contains("\"TeacherID\":\"" + teacher.getSummary() + "\"") && work.contains("\"AccountID\":\"1001\""));
		assertFalse(recording.exists());
		assertEquals(teacher.getTitle(), PreferenceStore.getInstance().getTeachetName());
	}

	@Test
	public void aWorkWhoseUploadFailsWaitsAsAPendingRecord() throws Exception {
		StandInServerRule.signIn("1001");
		File recording = new File(PianoApp.externalFilesDir + "piano/song/temporary/1.amr");
		// the recorder's folders
		new SoundLevelMeter(null, 1, "").createSongDirs();
		Files.write(recording.toPath(), new byte[] { 1, 2, 3 });
		Intent open = new Intent().putExtra("index", 1).putExtra("FileName", recording.getPath()).putExtra("count", "00:07");
		SaveMediaActivity save = Robolectric.buildActivity(SaveMediaActivity.class, open).setup().get();
		save.nameInput.setText("晨练");
		SaveMediaActivity.recordName = "晨练";
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		// the file is on the server; handing in the work fails
		save.onSaved(1, 7);
		await(() -> save.isFinishing());
		ArrayList<ArrayList<String>> pending = new LocalRecordStore(save).queryRecords();
		assertEquals(1, pending.size());
		assertEquals("晨练", pending.get(0).get(0));
		assertEquals("1001", pending.get(0).get(8));
		assertTrue(new File(PianoApp.externalFilesDir + "piano/song/person/晨练.amr").exists());
	}

	@Test
	public void aTeacherFoundByNameGoesToTheSaveScreen() {
		File recording = new File(PianoApp.externalFilesDir + "piano/song/temporary/2.amr");
		Intent open = new Intent().putExtra("index", 1).putExtra("FileName", recording.getPath()).putExtra("count", "00:07");
		SaveMediaActivity save = Robolectric.buildActivity(SaveMediaActivity.class, open).setup().get();
		save.chooseTeacherLayout.performClick();
		TeacherSelectActivity select = Robolectric.buildActivity(TeacherSelectActivity.class,
				shadowOf(save).getNextStartedActivity()).setup().get();
		select.findViewById(R.id.teacher_select_search).performClick();
		TeacherSearchActivity search = Robolectric.buildActivity(TeacherSearchActivity.class,
				shadowOf(select).getNextStartedActivity()).setup().get();

		search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		search.searchInput.setText("王");
		search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		await(() -> search.teacherList.size() == 1);
		search.adapter.getView(0, null, search.listView).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(search.isFinishing());
		assertTrue(select.isFinishing());
		assertEquals("王琴", save.teacherNameView.getText().toString());
	}

	@Test
	public void myRecordsListTheServersWorksAndDeleteOne() {
		StandInServerRule.signIn("1001");
		UserCenterActivity centre = UserCenterTest.openUserCenter().get();
		centre.findViewById(R.id.uc_records).performClick();
		MyRecordActivity mine = Robolectric.buildActivity(MyRecordActivity.class,
				shadowOf(centre).getNextStartedActivity()).setup().get();
		int count = 3; // the seed's works of 1001
		await(() -> mine.records.size() == count);
		String first = mine.records.get(0).getRecordId();
		View row = mine.recordAdapter.getView(0, null, mine.recordListView);
		row.findViewById(R.id.delete).performClick();
		await(() -> mine.records.size() == count - 1);
		assertNull(server.data().row("records", "RecordID", first));
	}
}
