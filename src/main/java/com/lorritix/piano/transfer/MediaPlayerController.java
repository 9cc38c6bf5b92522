/*
 * Runs audio playback for one screen by owning a MediaPlayer and a SpinningDiscView, whose state,
 * player and disc it shares with the play-button, seek-bar and completion listeners it installs.
 * The constructor adds the disc view to the container, creates the player, registers itself for
 * buffering and prepared events and starts the progress timer. loadSource resets and prepares a
 * path, onPrepared then plays or pauses, and resetControls tears everything down.
 */
package com.lorritix.piano.transfer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.lorritix.violinstave.R;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class MediaPlayerController
				implements MediaPlayer.OnBufferingUpdateListener,
				MediaPlayer.OnCompletionListener,MediaPlayer.OnPreparedListener{

	
	public MediaPlayer mediaPlayer;
	public Window window;
	SpinningDiscView spinningDisc;
	private FrameLayout container;
	SeekBar seekBar;
	ImageView playButton;
	Context context;
	boolean started;
	boolean ready = false;
	boolean completed = false;
	// 0 - empty, 1 - playing, 2 - paused
	int state = 0;
	// Percentage buffer as number between 0 - 100.
	int bufferPercent = 0;

	boolean prepared = false;

	int lastPosition = 0;

	private Timer progressTimer = new Timer();
	TimerTask progressTask = new ProgressTimerTask(this);
	Handler progressHandler = new ProgressHandler(this);
	private int viewIndex;
	boolean dataSourceSet;


	/**
	 * Static, so setting or clearing it affects every controller; the play button clears it when
	 * the user resumes.
	 */
	public static boolean pauseOnPrepared = false;

	/**
	 * Unlike pausePlayback it also clears started and calls the disc view's pausePlayback; both
	 * end in state 2 without keep-screen-on and need the disc view, button and window from the
	 * constructor.
	 */
	public void stopPlayback(){
		if (mediaPlayer != null){
			try {
				mediaPlayer.pause();
			} catch (Exception e) {
				Log.e("Exception", e.toString());
			}
		}
		state = 2;
		started = false;
		spinningDisc.stopSpinning();
		spinningDisc.pausePlayback();
		playButton.setImageResource(R.drawable.record_detail_play_select);
		this.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	public void pausePlayback(){
		if (mediaPlayer != null){
			try {
				mediaPlayer.pause();
			} catch (Exception e) {
				Log.e("Exception", e.toString());
			}
		}
		try {
			mediaPlayer.pause();
		} catch (Exception e) {
			Log.e("Exception", e.toString());
		}
		state = 2;
		spinningDisc.stopSpinning();
		playButton.setImageResource(R.drawable.record_detail_play_select);
		this.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	/**
	 * A cancelled Timer cannot schedule again, so the controller cannot be reused after this; the
	 * nulled player makes later guarded pause calls skip it.
	 */
	public void resetControls(){
		if (spinningDisc != null){
			spinningDisc.clearThread();
			spinningDisc.releaseBitmaps();
		}
		progressTimer.cancel();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// Values of 0 and 1 are ignored, so bufferPercent keeps the last value above 1.
		if (percent > 1){
			bufferPercent = percent;
		}
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Playback starts before the optional pause, so a pauseOnPrepared load ends in state 2
		// with the play icon and no keep-screen-on flag.
		mp.start();
		prepared = true;
		if (pauseOnPrepared){
			mp.pause();
			state = 2;
			playButton.setImageResource(R.drawable.record_detail_play_select);
		} else {
			window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			state = 1;
			playButton.setImageResource(R.drawable.record_detail_stop_seclect);
		}
	}
	
	/**
	 * prepare() blocks on the caller's thread; its failure only clears prepared, while failures in
	 * reset or setDataSource are printed. With no player nothing loads, but dataSourceSet still
	 * becomes true.
	 */
	public void loadSource(String sourecPath){
		try {
			dataSourceSet = true;
			if (mediaPlayer != null){
				mediaPlayer.reset();
			}
			if (sourecPath != null && mediaPlayer != null){
				mediaPlayer.setDataSource(sourecPath);
				try{
					mediaPlayer.prepare();
				}catch(Exception e){
					prepared = false;
					Log.e("mediaPlayer", "prepare failed", e);
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public MediaPlayerController(SeekBar seekBar,
								 FrameLayout container,ImageView playButton, Context context, int viewIndex, Window window){

		this.seekBar = seekBar;
		this.context = context;
		this.container = container;
		this.playButton = playButton;
		this.viewIndex = viewIndex;
		this.window = window;
		this.spinningDisc = new SpinningDiscView(this, context, viewIndex);
		FrameLayout.LayoutParams controlsParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		container.addView(spinningDisc, controlsParams);
		
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnBufferingUpdateListener(this);
			mediaPlayer.setOnPreparedListener(this);
		} catch (Exception e) {
			Log.e("mediaPlayer", "error", e);
		}

		playButton.setOnClickListener(new PlayButtonClickListener(this, window, playButton));
		seekBar.setOnSeekBarChangeListener(new SeekBarListener(this, window, playButton));

		mediaPlayer.setOnCompletionListener(new PlayCompletionListener(this, window,  playButton, seekBar));
		// Runs the progress task at once and then every 500 ms on the timer's own thread.
		progressTimer.schedule(progressTask, 0, 500);
	}

}
