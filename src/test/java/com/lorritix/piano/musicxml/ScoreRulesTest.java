package com.lorritix.piano.musicxml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorritix.piano.midifile.MidiPlayer;
import com.lorritix.piano.musicxml.att.MeasureEvent;
import com.lorritix.piano.musicxml.att.NoteEvent;
import com.lorritix.piano.musicxml.att.Repeat;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

/** The rules the score screen rests on: what the MusicXML parse makes of a score, and the MIDI's timing. */
@RunWith(RobolectricTestRunner.class)
public class ScoreRulesTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static String note(String pitch, int duration, String extra) {
		return "<note>" + extra + (pitch == null ? "<rest/>" : "<pitch><step>" + pitch.charAt(0) + "</step><octave>"
				+ pitch.charAt(1) + "</octave></pitch>") + "<duration>" + duration + "</duration></note>";
	}

	/** Four measures of 4/4 in halves of a quarter: a repeat with first and second endings, Fine, D.C., a new page. */
	private static final String SCORE = "<score-partwise version=\"3.0\"><defaults><page-layout><page-height>1600</page-height>"
			+ "<page-width>1200</page-width><page-margins><left-margin>70</left-margin><top-margin>80</top-margin>"
			+ "</page-margins></page-layout></defaults><part-list><score-part id=\"P1\"><part-name>Violin</part-name>"
			+ "</score-part></part-list><part id=\"P1\">"
			+ "<measure number=\"1\" width=\"300\"><attributes><divisions>2</divisions></attributes>"
			+ note("C5", 3, "") + note("D5", 1, "") + note(null, 2, "")
			+ note("E5", 2, "<notations><tied type=\"start\"/></notations>") + "</measure>"
			+ "<measure number=\"2\" width=\"300\"><barline location=\"left\"><repeat direction=\"forward\"/></barline>"
			+ note("E5", 2, "<notations><tied type=\"stop\"/></notations>") + note("G5", 6, "")
			+ "<direction><direction-type><words>Fine</words></direction-type></direction></measure>"
			+ "<measure number=\"3\" width=\"300\"><barline location=\"left\"><ending number=\"1\" type=\"start\"/></barline>"
			+ note("A5", 8, "") + "<barline location=\"right\"><repeat direction=\"backward\"/></barline></measure>"
			+ "<measure number=\"4\" width=\"300\"><print new-page=\"yes\"/>"
			+ "<barline location=\"left\"><ending number=\"2\" type=\"start\"/></barline>" + note("B5", 8, "")
			+ "<direction><direction-type><words>D.C. al Fine</words></direction-type></direction></measure>"
			+ "</part></score-partwise>";

	@Test
	public void durationsTiesRepeatsAndPageBreaksOfAScore() throws Exception {
		File xml = folder.newFile("9.xml");
		Files.write(xml.toPath(), SCORE.getBytes(StandardCharsets.UTF_8));
		Stave stave = new Stave(RuntimeEnvironment.getApplication());
		// a plain file, which does not decrypt, is read as it is
		stave.initXML(RuntimeEnvironment.getApplication(), xml.getPath());
		stave.initBitmap(xml.getPath().replace(".xml", ""));

		List<Integer> starts = new ArrayList<Integer>();
		List<Integer> pages = new ArrayList<Integer>();
		for (MeasureEvent measure : Stave.mXmlParser.getmEvents()) {
			pages.add(measure.getPageNumber());
			for (NoteEvent note : measure.getNoteEvents()) {
				starts.add(note.getStartTime());
			}
		}
		// a dotted quarter lasts 3 halves of a quarter, a rest takes its time
		assertArrayEquals(new Object[] { 0, 3, 4, 6, 8, 10, 16, 24 }, starts.toArray());
		// tied notes keep their own durations
		NoteEvent tieEnd = Stave.mXmlParser.getmEvents().get(1).getNoteEvents().get(0);
		assertEquals("stop", tieEnd.getTied());
		assertEquals(8, tieEnd.getStartTime());
		// measure 4 begins the second page
		assertArrayEquals(new Object[] { 0, 0, 0, 1 }, pages.toArray());

		Repeat repeat = Stave.mXmlParser.getRepeats().get(0);
		assertEquals(1, Stave.mXmlParser.getRepeats().size());
		assertEquals(8, repeat.startTime);
		assertEquals(16, repeat.oneHouseTime);
		assertEquals(24, repeat.endTime);
		assertEquals(24, repeat.towHouseTime);
		Repeat fine = Stave.mXmlParser.getFineRepeat();
		assertEquals(16, fine.fineTime);
		assertEquals(32, fine.endTime);
		assertTrue(fine.end);
	}

	private static MidiPlayer midi(File file, int ticks, byte[] events) throws Exception {
		byte[] header = { 'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, (byte) (ticks >> 8), (byte) ticks, 'M', 'T', 'r', 'k', 0, 0, 0,
				(byte) (events.length + 4) };
		byte[] end = { 0, (byte) 0xff, 0x2f, 0 };
		byte[] bytes = new byte[header.length + events.length + end.length];
		System.arraycopy(header, 0, bytes, 0, header.length);
		System.arraycopy(events, 0, bytes, header.length, events.length);
		System.arraycopy(end, 0, bytes, header.length + events.length, end.length);
		Files.write(file.toPath(), bytes);
		return new MidiPlayer(null, file.getPath(), "violin.sf2", 40);
	}

	@Test
	public void theMidisTempoAndTicksGiveTheMillisecondsOfADivision() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(5000, 0));
		// 750000 µs a quarter (80 bpm), 480 ticks a quarter
		MidiPlayer slow = midi(folder.newFile("slow.mid"), 480, new byte[] { 0, (byte) 0xff, 0x51, 3, 0x0b, 0x71, (byte) 0xb0 });
		assertEquals(750000, slow.miditempo);
		assertEquals(750000 / 1000f / 480, slow.convert, 1e-6);
		// without a tempo event a MIDI file plays at 120 bpm
		MidiPlayer plain = midi(folder.newFile("plain.mid"), 96, new byte[0]);
		assertEquals(500000, plain.miditempo);
		assertEquals(500000 / 1000f / 96, plain.convert, 1e-6);
	}
}
