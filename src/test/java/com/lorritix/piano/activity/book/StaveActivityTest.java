package com.lorritix.piano.activity.book;

import static com.lorritix.piano.StandInServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.lorritix.piano.StandInServerRule;
import com.lorritix.piano.activity.RecordVideoActivity;
import com.lorritix.piano.activity.SaveMediaActivity;
import com.lorritix.piano.activity.VideoPlayingActivity;
import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.BookDao;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.database.StaffDao;
import com.lorritix.piano.model.Book;
import com.lorritix.piano.model.Staff;
import com.lorritix.piano.musicxml.Stave;
import com.lorritix.piano.musicxml.att.MeasureEvent;
import com.lorritix.piano.musicxml.att.NoteEvent;
import com.lorritix.violinstave.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToneGenerator;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

@RunWith(RobolectricTestRunner.class)
public class StaveActivityTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	@Before
	public void theDevice() {
		// its MIDI synthesizer: Robolectric's player, which plays any file for its given length
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(10000, 0));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** The local book "2" (bundled): what a tap on its piece in the given row starts. */
	static Intent tapPiece(int row) {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), BookLocalStaveActivity.class).putExtra("bookId", "2");
		BookLocalStaveActivity local = Robolectric.buildActivity(BookLocalStaveActivity.class, open).setup().get();
		local.staffListView.performItemClick(null, row, 0);
		Intent score = shadowOf(local).getNextStartedActivity();
		assertEquals(StaveActivity.class.getName(), score.getComponent().getClassName());
		return score;
	}

	/** The score screen of that piece, its pages shown. */
	static StaveActivity openScore(int row) {
		StaveActivity stave = Robolectric.buildActivity(StaveActivity.class, tapPiece(row)).setup().get();
		await(() -> stave.pager.getAdapter() != null && stave.pager.findViewWithTag("0") != null);
		idle(20);
		return stave;
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static View bar(StaveActivity stave, int page) {
		return stave.pager.findViewWithTag("" + page).findViewWithTag("playNoteBar" + page);
	}

	@Test
	public void theScoreShowsItsPagesWithTheBarOnTheFirstNoteAndATouchMovesIt() {
		StaveActivity stave = openScore(1);
		assertEquals(2, stave.pager.getAdapter().getCount());
		MeasureEvent first = Stave.mXmlParser.getmEvents().get(0);
		assertEquals(first.getNoteEvents().get(0).getNoteX(), bar(stave, 0).getX(), 0.01);

		MeasureEvent second = Stave.mXmlParser.getmEvents().get(1);
		NoteEvent note = second.getNoteEvents().get(1);
		float y = second.getY() * stave.stave.zoomH + stave.stave.marginTop + 5;
		View page = stave.pager.findViewWithTag("0");
		long now = SystemClock.uptimeMillis();
		page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, note.getNoteX(), y, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, note.getNoteX(), y, 0));
		idle(10);
		assertEquals(note.getNoteX(), bar(stave, 0).getX(), 0.01);
		// play starts there: 1280 divisions of 256 a quarter at the MIDI's 100 bpm
		stave.findViewById(R.id.midiPlay).performClick();
		await(() -> stave.stopped && stave.midiPlayer.getCurrentPosition() == 3000);
		stave.findViewById(R.id.midiPlay).performClick();
	}

	@Test
	public void playTurnsThePagesWithTheMusicPausesAndStopsAtTheEnd() {
		StaveActivity stave = openScore(1);
		View play = stave.findViewById(R.id.midiPlay);
		play.performClick();
		assertEquals(R.drawable.midi_pause, shadowOf(play.getBackground()).getCreatedFromResId());
		assertFalse(stave.stopped);
		await(() -> stave.stopped);
		// the third measure, on the second page, begins at 2048 divisions: 4.8 s
		idle(4700);
		await(() -> stave.pager.getCurrentItem() == 0 && bar(stave, 0).getX() > 0);
		idle(200);
		await(() -> stave.pager.getCurrentItem() == 1);

		play.performClick();
		assertEquals(R.drawable.midi_play, shadowOf(play.getBackground()).getCreatedFromResId());
		float paused = stave.midiPlayer.getCurrentPosition();
		idle(1000);
		assertEquals(paused, stave.midiPlayer.getCurrentPosition(), 0);

		play.performClick();
		await(() -> stave.stopped);
		idle(6000);
		await(() -> stave.stopped && stave.pager.getCurrentItem() == 0);
		assertEquals(R.drawable.midi_play, shadowOf(play.getBackground()).getCreatedFromResId());
	}

	@Test
	public void theMetronomeBeatsAtTheScoresTempoUntilTheMusicPlaysWhichTheHomeKeyStops() {
		StaveActivity stave = openScore(1);
		// 202.mid: 600000 µs a quarter, 100 beats a minute: beats at 0, 600 and 1200 ms, then off
		View metronome = stave.findViewById(R.id.staveMetronome);
		metronome.performClick();
		idle(1200);
		metronome.performClick();
		idle(1200);
		assertEquals(3, ShadowToneGenerator.getPlayedTones().size());

		// on again, and the play key silences it
		metronome.performClick();
		idle(100);
		stave.findViewById(R.id.midiPlay).performClick();
		idle(1200);
		assertEquals(4, ShadowToneGenerator.getPlayedTones().size());

		// the home key stops the music too
		await(() -> stave.stopped);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		await(() -> stave.midiPlayer.playstate == 3 && shadowOf(stave.midiPlayButton.getBackground())
				.getCreatedFromResId() == R.drawable.midi_play);
	}

	@Test
	public void aRecordingAfterTheCountdownLongerThanFiveSecondsGoesToTheSaveScreen() {
		StaveActivity stave = openScore(1);
		View record = stave.findViewById(R.id.staveRecord);
		record.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.music).performClick();
		idle(10);
		assertEquals(View.VISIBLE, stave.startNumView.getVisibility());
		record.performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		idle(3000);
		assertEquals(View.GONE, stave.startNumView.getVisibility());
		assertTrue(stave.recording);
		idle(6000);
		assertEquals("0:06", stave.recordTimeView.getText().toString());

		record.performClick();
		Intent save = shadowOf(stave).getNextStartedActivity();
		assertEquals("com.lorritix.piano.activity.SaveMediaActivity", save.getComponent().getClassName());
		assertEquals(0, save.getIntExtra("index", -1));
		assertEquals("0:06", save.getStringExtra("count"));
		assertTrue(save.getStringExtra("FileName").contains("【欢乐颂】"));
		assertEquals("202", save.getStringExtra("staffid"));
		assertEquals(View.GONE, stave.recordTimeView.getVisibility());
	}

	@Test
	public void aShortRecordingIsDroppedAndVideoGoesToTheVideoRecorder() {
		StaveActivity stave = openScore(1);
		View record = stave.findViewById(R.id.staveRecord);
		record.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.music).performClick();
		idle(3000 + 5000);
		stave.onBackPressed();
		assertEquals("录音时间太短!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(stave).getNextStartedActivity());
		assertFalse(stave.isFinishing());

		record.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.video).performClick();
		Intent video = shadowOf(stave).getNextStartedActivity();
		assertEquals("com.lorritix.piano.activity.RecordVideoActivity", video.getComponent().getClassName());
		assertEquals("202", video.getStringExtra("StaffID"));
		assertEquals(3, video.getIntExtra("index", -1));
	}

	@Test
	public void aVideoTakenFromTheScoreGoesToTheSaveScreen() {
		StaveActivity stave = openScore(1);
		stave.findViewById(R.id.staveRecord).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.video).performClick();
		ActivityController<RecordVideoActivity> screen = Robolectric.buildActivity(RecordVideoActivity.class,
				shadowOf(stave).getNextStartedActivity()).setup();
		RecordVideoActivity camera = screen.get();
		SurfaceView preview = (SurfaceView) camera.findViewById(R.id.video_preview);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		// the back camera opens, then the front one
		Dialog opening = ShadowDialog.getLatestDialog();
		await(() -> !opening.isShowing());
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		camera.findViewById(R.id.video_switch).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());

		camera.findViewById(R.id.video_record).performClick();
		TextView time = (TextView) camera.findViewById(R.id.video_time);
		await(() -> time.getText().toString().startsWith("00:01"));
		camera.findViewById(R.id.video_record).performClick();
		await(() -> camera.findViewById(R.id.video_next).isEnabled());
		camera.findViewById(R.id.video_next).performClick();
		Intent save = shadowOf(camera).getNextStartedActivity();
		assertEquals(SaveMediaActivity.class.getName(), save.getComponent().getClassName());
		assertEquals(3, save.getIntExtra("index", -1));
		assertTrue(save.getStringExtra("FileName").endsWith(".mp4"));
		assertEquals("202", save.getStringExtra("staffid"));

		// the screen's two one-second timers end with it
		screen.pause().stop().destroy();
		await(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getClass().getSimpleName().matches("Video(Idle)?TimerThread")));
	}

	@Test
	public void theVideoOfABoughtBookPlaysAndAMissingOneIsFetchedFirst() throws Exception {
		// the book's videos bought with gold and fetched, on the local book's screen
		StandInServerRule.signIn("1001");
		PreferenceStore.getInstance().setWhetherToContinue("true");
		Book book = (Book) new BookDao().queryBooks(PianoApp.deviceId, 2, "2").get(0);
		book.hasVedio = "1";
		new BookDao().saveBook(book);
		Intent open = new Intent(RuntimeEnvironment.getApplication(), BookLocalStaveActivity.class).putExtra("bookId", "2");
		BookLocalStaveActivity local = Robolectric.buildActivity(BookLocalStaveActivity.class, open).setup().get();
		local.videoButton.performClick();
		await(() -> local.videoBought);
		local.videoButton.performClick();
		String dir = PianoApp.dataDir + PianoApp.deviceId + "/2/";
		await(() -> local.videoReady && new File(dir + "202.mp4").exists());

		StaveActivity stave = openScore(0);
		View videoButton = stave.findViewById(R.id.videoButton);
		assertEquals(View.VISIBLE, videoButton.getVisibility());
		videoButton.performClick();
		Intent play = shadowOf(stave).getNextStartedActivity();
		assertEquals(dir + "201.mp4", play.getDataString());
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
		VideoPlayingActivity video = Robolectric.buildActivity(VideoPlayingActivity.class, play).setup().get();
		// the player's thread starts the video; a second of it plays, and the screen closes at its end
		for (int i = 0; i < 300 && !video.isFinishing(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
		assertTrue(video.isFinishing());

		// the piece's own video, when it is not there, comes from its address (the store gives it)
		new File(dir + "202.mp4").delete();
		StaffDao staffs = new StaffDao();
		Staff staff = (Staff) staffs.queryStaffs(PianoApp.deviceId, "1", "2", "202").get(0);
		staff.vedioUrl = "http://service.example/download/staff/202.mp4";
		staffs.updateStaff(staff);
		StaveActivity second = openScore(1);
		second.findViewById(R.id.videoButton).performClick();
		assertTrue(second.audioCapture.dialog.isShowing());
		await(() -> shadowOf(second).peekNextStartedActivity() != null);
		assertEquals(dir + "202.mp4", shadowOf(second).getNextStartedActivity().getDataString());
		assertEquals(64 * 1024, new File(dir + "202.mp4").length());
		assertFalse(second.audioCapture.dialog.isShowing());
	}

	@Test
	public void aBrokenScoreIsReportedAndTheScreenCloses() throws Exception {
		Files.write(new File(PianoApp.dataDir + PianoApp.deviceId + "/2/201.xml").toPath(), "<score".getBytes());
		StaveActivity stave = Robolectric.buildActivity(StaveActivity.class, tapPiece(0)).setup().get();
		await(() -> stave.isFinishing());
		assertEquals("谱子不存在!请删除重下书本！", ShadowToast.getTextOfLatestToast());
	}
}
