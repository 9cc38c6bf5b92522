/*
 * Pauses playback while the user drags the seek bar and, on release, resumes and seeks to the
 * chosen percentage of the track.
 */
package com.lorritix.piano.transfer;

import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.lorritix.violinstave.R;

class SeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {
	
	final MediaPlayerController player ;
	final Window window;
	final ImageView button;


	SeekBarListener(MediaPlayerController paramRecordDetailsFragment,
					Window paramWindow,ImageView paramImageView) {
		this.player = paramRecordDetailsFragment;
		this.window = paramWindow;
		this.button = paramImageView;
	}

	public void onProgressChanged(SeekBar paramSeekBar, int paramInt,
			boolean paramBoolean) {
		
	}

	public void onStartTrackingTouch(SeekBar paramSeekBar) {
		if (player.mediaPlayer != null){
			player.mediaPlayer.pause();
        }
		window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	// Sets state 2 whatever it was, so release always resumes playback, even if the track was
    	// paused before the drag.
    	player.state = 2;
        button.setImageResource(R.drawable.record_detail_play_select);
	}

	public void onStopTrackingTouch(SeekBar paramSeekBar) {
		if (player.mediaPlayer == null){
			return;
		}
		if (player.state == 2){
			player.state = 1;
        	player.mediaPlayer.start();
        	window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        	button.setImageResource(R.drawable.record_detail_stop_seclect);
        } else if (player.state == 3) {
        	player.state = 1;
        	player.mediaPlayer.start();
        	window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        	button.setImageResource(R.drawable.record_detail_stop_seclect);
        }


        // Progress is read as a percentage: 25 on a 200000 ms track seeks to 25 * 200000 / 100 =
        // 50000 ms. The seek runs only below the secondary progress; otherwise playback resumes
        // where it paused.
        if (paramSeekBar.getProgress() < paramSeekBar.getSecondaryProgress()){
        	player.mediaPlayer.seekTo((paramSeekBar.getProgress() * player.mediaPlayer
					.getDuration()) / 100);
        }
	}

}
