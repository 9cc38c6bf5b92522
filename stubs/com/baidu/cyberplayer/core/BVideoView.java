/*
 * Stand-in for the Baidu cyberplayer SDK's video view (a closed player engine that can't be had
 * here). A SurfaceView that hands the video on to Android's MediaPlayer: the path is prepared
 * asynchronously, start() waits for it, resume() goes on after a pause, and its methods may be
 * called from any thread, as the app calls them from a player thread. The app gives it
 * MediaPlayer's prepared and completion listeners. Buffering information (showCacheInfo) is not
 * drawn.
 */
package com.baidu.cyberplayer.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class BVideoView extends SurfaceView implements SurfaceHolder.Callback {

	private final MediaPlayer player = new MediaPlayer();
	private volatile boolean prepared;
	private volatile boolean startWhenPrepared;
	private MediaPlayer.OnPreparedListener preparedListener;

	public BVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
		player.setOnPreparedListener(mp -> {
			prepared = true;
			if (preparedListener != null) {
				preparedListener.onPrepared(mp);
			}
			if (startWhenPrepared) {
				mp.start();
			}
		});
	}

	public void setVideoPath(String path) {
		prepared = false;
		startWhenPrepared = false;
		try {
			player.reset();
			player.setDataSource(path);
			player.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void start() {
		startWhenPrepared = true;
		if (prepared) {
			player.start();
		}
	}

	public void pause() {
		startWhenPrepared = false;
		if (prepared) {
			player.pause();
		}
	}

	public void resume() {
		start();
	}

	public void seekTo(int position) {
		if (prepared) {
			player.seekTo(position);
		}
	}

	public int getDuration() {
		return prepared ? player.getDuration() : 0;
	}

	public int getCurrentPosition() {
		return prepared ? player.getCurrentPosition() : 0;
	}

	public void showCacheInfo(boolean show) {
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		preparedListener = listener;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		player.setOnCompletionListener(listener);
	}

	public void stopPlayback() {
		prepared = false;
		player.release();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		player.setDisplay(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		player.setDisplay(null);
	}
}
