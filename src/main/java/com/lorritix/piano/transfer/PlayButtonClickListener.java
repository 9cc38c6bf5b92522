/*
 * Toggles playback of a MediaPlayerController from its play button by branching on the shared
 * state: 0 does nothing, 1 pauses, and 2 or 3 resume.
 */
package com.lorritix.piano.transfer;

import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lorritix.violinstave.R;

class PlayButtonClickListener implements View.OnClickListener {
	final MediaPlayerController player;
	final Window window;
	final ImageView button;


	PlayButtonClickListener(MediaPlayerController paramRecordDetailsFragment,
							Window paramWindow,ImageView paramImageView) {
		this.player = paramRecordDetailsFragment;
		this.window = paramWindow;
		this.button = paramImageView;
	}
	
	public void onClick(View v) {
		if(player.state!=0){
			if(player.state ==1){
				 // Pausing drops keep-screen-on, stops the disc spinning and shows the play icon.
				 if (player.mediaPlayer != null){
						try {
							player.mediaPlayer.pause();
						} catch (Exception e) {
							Log.e("Exception", e.toString());
						}
					}
					window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			    	player.spinningDisc.stopSpinning();
			        player.state = 2;
			        button.setImageResource(R.drawable.record_detail_play_select);
			}else if(player.state ==2){
				 // State becomes 1 before start, and start failures are swallowed, so the stop
				 // icon shows even if playback did not resume.
				 player.state = 1;
			     try{
			    	 player.mediaPlayer.start();
			     }catch(Exception e){
			    	 
			     }
					window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					// pauseOnPrepared is static, so clearing it affects later preparations in
					// every controller; the disc thread is restarted before spinning resumes.
					player.pauseOnPrepared = false;
					player.spinningDisc.startThread();
		        	player.spinningDisc.startSpinning();
			        button.setImageResource(R.drawable.record_detail_stop_seclect);
			}else if(player.state ==3){
				player.pauseOnPrepared = false;
				player.state = 1;
					try{
						player.mediaPlayer.start();
					}catch(Exception e){
						
					}
					window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		        		player.spinningDisc.startThread();
		        		player.spinningDisc.startSpinning();
				
		        	button.setImageResource(R.drawable.record_detail_stop_seclect);
			}
		}
	}
}
