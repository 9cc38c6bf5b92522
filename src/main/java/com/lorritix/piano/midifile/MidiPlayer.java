package com.lorritix.piano.midifile;

import android.app.Activity;
import android.media.MediaPlayer;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * 播放曲谱的MIDI文件，用Android自带的MIDI合成（MediaPlayer），音色取文件里的program change，
 * 所以sf2Name和program不再需要。位置以毫秒计。曲谱的divisions与MIDI文件每四分音符的tick数相同，
 * convert即每个division的毫秒数，miditempo为文件的速度（微秒/四分音符）。
 * playstate：2播放中，3停止；放完时置3并回到开头。
 */
public class MidiPlayer implements MediaPlayer.OnCompletionListener {
	public volatile int playstate = 0;
	public float convert = 1;
	public int miditempo = 500000;
	private MediaPlayer player;

	public MidiPlayer(Activity activity, String midPath, String sf2Name, int program) {
		try {
			File file = new File(midPath);
			byte[] data = new byte[(int) file.length()];
			DataInputStream input = new DataInputStream(new FileInputStream(file));
			input.readFully(data);
			input.close();
			// 头块MThd第12、13字节为每四分音符的tick数，速度事件为FF 51 03加3字节
			int ticks = ((data[12] & 0xff) << 8) | (data[13] & 0xff);
			for (int i = 14; i + 5 < data.length; i++) {
				if (data[i] == (byte) 0xff && data[i + 1] == 0x51 && data[i + 2] == 3) {
					miditempo = ((data[i + 3] & 0xff) << 16) | ((data[i + 4] & 0xff) << 8) | (data[i + 5] & 0xff);
					break;
				}
			}
			convert = miditempo / 1000f / ticks;
			player = new MediaPlayer();
			player.setOnCompletionListener(this);
			player.setDataSource(midPath);
			player.prepare();
		} catch (Exception e) {
			e.printStackTrace();
			release();
		}
	}

	public void seekTo(float position) {
		if (player != null) {
			player.seekTo((int) position);
		}
	}

	public float getCurrentPosition() {
		MediaPlayer p = player;
		return p != null ? p.getCurrentPosition() : 0;
	}

	public void playSound() {
		if (player != null) {
			player.start();
		}
	}

	public void stopSound() {
		if (player != null && player.isPlaying()) {
			player.pause();
		}
	}

	public void release() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		playstate = 3;
		mp.seekTo(0);
	}
}
