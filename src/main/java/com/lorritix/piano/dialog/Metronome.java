package com.lorritix.piano.dialog;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;

/**
 * 节拍器：toggle开关；开着时每拍(60000/bpm毫秒)在handler的线程上响一声toneMillis毫秒的提示音。
 * running为false时停在下一拍；active为false(界面停止)时不再响，直到再次打开
 */
public class Metronome implements Runnable {

	public boolean running = false;
	public boolean active = true;

	private final Handler handler;
	private final int toneMillis;
	private final int beatMillis;
	private ToneGenerator tone;

	public Metronome(Context context, Handler handler, int toneMillis, int bpm) {
		this.handler = handler;
		this.toneMillis = toneMillis;
		this.beatMillis = 60000 / Math.max(bpm, 1);
	}

	public void toggle() {
		running = !running;
		handler.removeCallbacks(this);
		if (running) {
			active = true;
			handler.post(this);
		}
	}

	@Override
	public void run() {
		if (!running || !active) {
			release();
			return;
		}
		try {
			if (tone == null) {
				tone = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
			}
			tone.startTone(ToneGenerator.TONE_PROP_BEEP, toneMillis);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		handler.postDelayed(this, beatMillis);
	}

	private void release() {
		if (tone != null) {
			tone.release();
			tone = null;
		}
	}
}
