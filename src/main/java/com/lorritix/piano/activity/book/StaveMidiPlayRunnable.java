package com.lorritix.piano.activity.book;

import com.lorritix.piano.musicxml.MetronomePlay;

/**
 * 播放键的线程：MIDI从当前位置(或点中的音符)放起，音符条随之移动，直到暂停、放完或到Fine
 */
final class StaveMidiPlayRunnable implements Runnable, MetronomePlay {

	final StaveActivity activity;

	StaveMidiPlayRunnable(StaveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.stave.playXml(this);
		activity.uiHandler.sendEmptyMessage(StaveHandler.PLAYING);
	}

	/**
	 * Called at each step of the note bar while the MIDI plays. The play key switches the metronome
	 * off and it cannot be switched on until the music stops, so a step has no beat to sound.
	 */
	@Override
	public void playMetronome() {
	}
}
