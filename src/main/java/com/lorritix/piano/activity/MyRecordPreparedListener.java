package com.lorritix.piano.activity;

import android.media.MediaPlayer;

/**
 * 作品准备好了就播放
 */
class MyRecordPreparedListener implements MediaPlayer.OnPreparedListener {

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		mediaPlayer.start();
	}
}
