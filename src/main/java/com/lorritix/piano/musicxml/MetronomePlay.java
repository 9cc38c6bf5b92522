/*
 * Declares a single no-argument callback, playMetronome, for implementers to supply.
 */
package com.lorritix.piano.musicxml;

public interface MetronomePlay {
	public void playMetronome();
}
