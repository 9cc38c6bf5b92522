package com.lorritix.piano.activity;

import static com.lorritix.piano.StandInServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorritix.piano.StandInServerRule;
import com.lorritix.piano.activity.user.UserCenterActivity;
import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.LocalRecordStore;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.transfer.SoundLevelMeter;
import com.lorritix.violinstave.R;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My records' upper list: the recordings kept on the device, their uploads and retries. */
@RunWith(RobolectricTestRunner.class)
public class LocalRecordsTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	@Before
	public void signedInWithMobileDataAllowed() {
		StandInServerRule.signIn("1001");
		PreferenceStore.getInstance().setWhetherToContinue("true");
		new SoundLevelMeter(null, 1, "").createSongDirs();
	}

	/** A recording in the recorder's folders, the newest first, so the scan's sort keeps its order. */
	private static File recording(String path, int size, int age) throws Exception {
		File file = new File(PianoApp.externalFilesDir + "piano/song/" + path);
		Files.write(file.toPath(), new byte[size]);
		file.setLastModified(1765000000000L - age * 60000L);
		return file;
	}

	/** A pending upload as the save screen keeps it when handing in the work fails. */
	private static void pending(String name, String mode, String seconds) {
		new LocalRecordStore(PianoApp.getInstance()).insertRecord(new ArrayList<String>(Arrays.asList(name, "null",
				"null", mode, "", seconds, "0", "1001", "seed-token-1001")));
	}

	/** From the start: the main screen scans the folders, then the user centre's 我的录音. */
	private static MyRecordActivity openMyRecords(int files) {
		MainActivity.songList.clear();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		await(() -> MainActivity.songList.size() == files);
		Intent tab = shadowOf(shadowOf(main.getTabHost()).getSpecByTag("user")).getContentAsIntent();
		UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class, tab).setup().get();
		centre.findViewById(R.id.uc_records).performClick();
		return Robolectric.buildActivity(MyRecordActivity.class, shadowOf(centre).getNextStartedActivity()).setup()
				.get();
	}

	private static View row(MyRecordActivity mine, int position) {
		return mine.localAdapter.getView(position, null, mine.localListView);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void theRecordingsOnTheDeviceAreListedWithTheirPendingRows() throws Exception {
		recording("person/晨练.amr", 100, 0);
		recording("system/练习.amr", 14000, 1);
		recording("person/夜曲.mp4", 100, 2);
		pending("晨练", "1", "7");
		pending("夜曲", "3", "12");
		MyRecordActivity mine = openMyRecords(3);

		assertEquals(3, mine.localListView.getAdapter().getCount());
		View audio = row(mine, 0);
		assertEquals("晨练", text(audio, R.id.title));
		assertEquals("7", text(audio, R.id.timelong));
		assertEquals(R.drawable.upload_musicbg, shadowOf(((ImageView) audio.findViewById(R.id.imageView1)).getDrawable())
				.getCreatedFromResId());
		assertTrue(text(audio, R.id.time).startsWith("2025年12月"));
		// no pending row: the length comes from the file's size
		View unsaved = row(mine, 1);
		assertEquals("00:00:10", text(unsaved, R.id.timelong));
		assertEquals(View.GONE, unsaved.findViewById(R.id.imageView1).getVisibility());
		View video = row(mine, 2);
		assertEquals(R.drawable.upload_videobg, shadowOf(((ImageView) video.findViewById(R.id.imageView1)).getDrawable())
				.getCreatedFromResId());

		// a tap opens the detail that plays it; a long press deletes it after asking
		video.performClick();
		Intent detail = shadowOf(mine).getNextStartedActivity();
		assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertTrue(detail.getDataString().endsWith("夜曲.mp4"));
		video.performLongClick();
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialogMakesure).performClick();
		assertEquals(2, mine.localListView.getAdapter().getCount());
		assertFalse(new File(PianoApp.externalFilesDir + "piano/song/person/夜曲.mp4").exists());
		assertEquals(1, new LocalRecordStore(mine).queryRecords().size());
	}

	@Test
	public void aPendingRecordingGoesThroughTheQueueAndAnUnsavedOneInOneCall() throws Exception {
		File queued = recording("person/晨练.amr", 300, 0);
		File unsaved = recording("system/练习.amr", 200, 1);
		pending("晨练", "1", "7");
		MyRecordActivity mine = openMyRecords(2);
		int records = server.data().count("records");

		row(mine, 0).findViewById(R.id.updata_teacher).performClick();
		await(() -> !queued.exists() && MainActivity.songList.size() == 1);
		assertNotNull(server.data().row("records", "RecordName", "晨练"));
		assertEquals(0, new LocalRecordStore(mine).queryRecords().size());

		row(mine, 0).findViewById(R.id.updata_teacher).performClick();
		await(() -> !unsaved.exists() && MainActivity.songList.isEmpty());
		String work = server.data().row("records", "RecordName", "练习");
		assertTrue(work, work.contains("\"AccountID\":\"1001\"") && work.contains("\"FileType\":\"1\""));
		assertEquals(records + 2, server.data().count("records"));
		// the works on the server are listed again
		await(() -> mine.records.size() == 5);
	}

	@Test
	public void aVideoWhoseWorkFailsWaitsAndIsUploadedAgainFromMyRecords() throws Exception {
		File recorded = recording("temporary/3.mp4", 500, 0);
		String port = System.getProperty("http.proxyPort");
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		Intent open = new Intent().putExtra("index", 3).putExtra("FileName", recorded.getPath()).putExtra("count", "00:12");
		SaveMediaActivity save = Robolectric.buildActivity(SaveMediaActivity.class, open).setup().get();
		save.nameInput.setText("夜曲");
		SaveMediaActivity.recordName = "夜曲";
		save.onSaved(3, 12);
		await(() -> save.isFinishing());
		File kept = new File(PianoApp.externalFilesDir + "piano/song/person/夜曲.mp4");
		assertTrue(kept.exists());

		MyRecordActivity mine = openMyRecords(1);
		row(mine, 0).findViewById(R.id.updata_teacher).performClick();
		await(() -> ShadowToast.showedToast("上传失败"));
		assertTrue(kept.exists());
		assertEquals("0", PianoApp.mapsByKey.get(kept.getPath()));
		assertEquals(1, mine.localListView.getAdapter().getCount());

		System.setProperty("http.proxyPort", port);
		row(mine, 0).findViewById(R.id.updata_teacher).performClick();
		await(() -> !kept.exists() && MainActivity.songList.isEmpty());
		String work = server.data().row("records", "RecordName", "夜曲");
		assertTrue(work, work.contains("\"FileType\":\"2\""));
		assertEquals(0, new LocalRecordStore(mine).queryRecords().size());
	}
}
