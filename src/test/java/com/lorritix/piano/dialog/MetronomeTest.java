package com.lorritix.piano.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToneGenerator;

@RunWith(RobolectricTestRunner.class)
public class MetronomeTest {

	private static int beats() {
		return ShadowToneGenerator.getPlayedTones().size();
	}

	@Test
	public void beatsAtTheTempoUntilStoppedOrToggledOff() {
		// 120 bpm: one beat every 500 ms
		Metronome metronome = new Metronome(RuntimeEnvironment.getApplication(),
				new Handler(Looper.getMainLooper()), 300, 120);
		metronome.toggle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(3, beats());
		assertEquals(Duration.ofMillis(300), ShadowToneGenerator.getPlayedTones().get(0).duration());

		// the score screen stops it by clearing running
		metronome.running = false;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(3, beats());

		// the button toggles it on, and off again
		metronome.toggle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(5, beats());
		metronome.toggle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(5, beats());
	}
}
