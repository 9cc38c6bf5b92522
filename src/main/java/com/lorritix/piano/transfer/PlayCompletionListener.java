/*
 * Resets the disc player's UI when a track finishes: it sets the shared host state to 3, stops the
 * disc animation, lets the screen turn off again and rewinds the seek bar.
 */
package com.lorritix.piano.transfer;

import android.media.MediaPlayer;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.lorritix.violinstave.R;

class PlayCompletionListener implements MediaPlayer.OnCompletionListener {
    final MediaPlayerController host;
    final Window window;
    final ImageView imageView;
    final SeekBar seekBar;

    PlayCompletionListener(MediaPlayerController host, Window window, ImageView imageView, SeekBar seekBar) {
        this.host = host;
        this.window = window;
        this.imageView = imageView;
        this.seekBar = seekBar;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        host.state = 3;
        host.spinningDisc.stopSpinning();
        window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        imageView.setImageResource(R.drawable.record_detail_play);
        seekBar.setProgress(0);
        // The icon is set twice in a row, and only this second resource stays visible once the
        // callback returns.
        imageView.setImageResource(R.drawable.record_detail_play_select);
    }
}
