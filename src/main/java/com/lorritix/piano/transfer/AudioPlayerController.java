/*
 * Plays one audio URL with a MediaPlayer and keeps a seek bar, two time labels and a play/pause
 * image in step with it. The constructor wires helper listeners and starts a one-second Timer
 * whose task posts to positionHandler; load prepares the source, and onPrepared starts playback.
 * playState and paused are static, so every controller and helper listener shares them.
 */
package com.lorritix.piano.transfer;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorritix.violinstave.R;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayerController implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

	SeekBar seekBar;
	private ImageView coverView;
	private Window window;
	TextView currentTimeView,totalTimeView;
	public MediaPlayer player;
	boolean sourceSet;
    public static int playState = 0; //0 初始 1播放 2暂停 3停止
    public static boolean paused = false;

    private Timer timer = new Timer();
    boolean playPending = false;
	boolean positionUpdated = false;
    int bufferPercent = 0;
    boolean prepared = false;
    int playPercent = 0;

	public AudioPlayerController(SeekBar seekBar,ImageView coverView,Window window,TextView currentTimeView,TextView totalTimeView) {

		this.seekBar = seekBar;
		this.coverView = coverView;
		this.window = window;
		this.currentTimeView = currentTimeView;
		this.totalTimeView = totalTimeView;

		try {
			player = new MediaPlayer();

		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
	  	player.setOnBufferingUpdateListener(AudioPlayerController.this);
	  	player.setOnPreparedListener(this);
			
		} catch (Exception e) {
			Log.e("mediaPlayer", "error", e);
		}			
		
 	    seekBar.setOnSeekBarChangeListener(new AudioSeekBarListener(this, coverView));
	  	coverView.setOnClickListener(new AudioPlayButtonListener(this,window,coverView));	
	  	// The player holds only one completion listener, so PlaybackEndListener, not this class's
	  	// onCompletion, runs when playback ends.
	  	player.setOnCompletionListener(new PlaybackEndListener(this,currentTimeView,window,coverView,seekBar));

        // The task runs at once and then every 1000 ms; positionTask is already set here because
        // field initializers run before the constructor body.
        timer.schedule(positionTask, 0, 1000);
	}

    TimerTask positionTask = new PositionTimerTask(this);

    /**
     * Handler() binds to the Looper of the thread that creates it, so the controller must be built
     * on a thread that has one, normally the main thread.
     */
    Handler positionHandler = new PositionHandler(this);
	
	//秒数格式化为 分:秒
	String formatTime(int second){
		// For 754 s: 754/600 = 1 and 154/60 = 2, and the remaining 34 is split into 3 and 4,
		// giving "12:34"; the first digit counts whole 600-second blocks.
		String hourStr=second/600+"";		
 		String minStr=second%600/60+"";
 		String secStr=second%600%60/10+""; 
 	    String secStr2=second%600%60%10+""; 		
 		return hourStr+minStr+":"+secStr+secStr2;
	}
	
	public void pause() {
		
		if(player!=null){
			try{
			player.pause();
			}catch(Exception e){
				Log.e("Exception", e.toString());
			}
		}
		 playState = 2;
	  	 window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	  	 coverView.setImageResource(R.drawable.record_detail_play_select); 	  	 
	}
	
	public void load(String mediaUrl){

		try {
			// sourceSet is raised before the reset, so the position handler computes percentages
			// even if setting the source then fails.
			sourceSet = true;

			if(player != null) {
				// reset returns the player to the idle state, which setDataSource requires.
				player.reset();
			}
			if(mediaUrl != null && player != null){
				player.setDataSource(mediaUrl);				
				try{					
					// prepare blocks this thread until the source is ready; if it fails, the error
					// is swallowed and the player stays unprepared.
					player.prepare();
				}catch(Exception e){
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
    public void release() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;

		}
		
		positionTask.cancel();
		if (timer != null)
			timer.cancel();
		
		window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public void togglePlayback() {
		if(player != null && player.isPlaying()){
			try{
				player.pause();
			}catch(Exception e){
				Log.e("Exception", e.toString());
			}
		}else if(player != null){
			player.start();
		}

		window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	
	@Override
	public void onBufferingUpdate(MediaPlayer arg0, int percent) {
		this.bufferPercent = percent;
	}
	
	@Override
	public void onCompletion(MediaPlayer arg0) {
		
	  Log.e("mediaPlayer", "onCompletion");	  
	  seekBar.setProgress(100); 
	}
	
	@Override
	public void onPrepared(MediaPlayer mediaplayer) {

                mediaplayer.start();
                /* keep the screen on while playing */
                window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		prepared = true;
        playState = 1;
	  	coverView.setImageResource(R.drawable.record_detail_stop_seclect);
	  	
		 seekBar.setProgress(0);

	  	// When the static paused flag is true, playback starts and is then paused at once, leaving
	  	// state 2 with the play icon.
	  	if(paused == true){
            mediaplayer.pause();
            playState = 2;
            coverView.setImageResource(R.drawable.record_detail_play_select);
        }
	  	
	  	Log.e("mediaPlayer", "onPrepared");	  	
	}

}
