/*
 * Resets the time label, the screen flag, the seek bar and the icon when the track ends, and sets
 * the shared playState to 3 so the next click or drag starts playback again.
 */
package com.lorritix.piano.transfer;

import android.media.MediaPlayer;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorritix.violinstave.R;

class PlaybackEndListener implements MediaPlayer.OnCompletionListener {
    final AudioPlayerController controller;
    final TextView timeView;
    final Window window;
    final ImageView imageView;
    final SeekBar seekBar;

    PlaybackEndListener(AudioPlayerController controller, TextView timeView, Window window, ImageView imageView, SeekBar seekBar) {
        this.controller = controller;
        this.timeView = timeView;
        this.window = window;
        this.imageView = imageView;
        this.seekBar = seekBar;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        controller.playState = 3;
        // formatTime(0) gives "00:00".
        timeView.setText(controller.formatTime(0));
        window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        imageView.setImageResource(R.drawable.record_detail_stop_seclect);
        seekBar.setProgress(0);
        // This second call replaces the image set above, so the play icon is the one that stays
        // shown.
        imageView.setImageResource(R.drawable.record_detail_play_select);
    }

}
