package com.lorritix.piano.activity.book;

import static com.lorritix.piano.StandInServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lorritix.piano.StandInServerRule;
import com.lorritix.piano.musicxml.Stave;
import com.lorritix.piano.musicxml.att.MeasureEvent;
import com.lorritix.piano.musicxml.att.NoteEvent;
import com.lorritix.violinstave.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

@RunWith(RobolectricTestRunner.class)
public class StaveActivityTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	@Before
	public void midiFilesPlayForTenSeconds() {
		// the device's MIDI synthesizer: Robolectric's player, which plays any file for its given length
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(10000, 0));
	}

	/** The local book "2" (bundled), its piece in the given row opened as the user taps it. */
	static StaveActivity openScore(int row) {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), BookLocalStaveActivity.class).putExtra("bookId", "2");
		BookLocalStaveActivity local = Robolectric.buildActivity(BookLocalStaveActivity.class, open).setup().get();
		local.staffListView.performItemClick(null, row, 0);
		Intent score = shadowOf(local).getNextStartedActivity();
		StaveActivity stave = Robolectric.buildActivity(StaveActivity.class, score).setup().get();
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
}
