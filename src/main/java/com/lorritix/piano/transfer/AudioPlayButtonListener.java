/*
 * Toggles playback from the cover image, using the shared playState to choose the next state and
 * keeping the keep-screen-on flag and the icon in step with it.
 */
package com.lorritix.piano.transfer;

import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.lorritix.violinstave.R;

class AudioPlayButtonListener implements View.OnClickListener {
    final AudioPlayerController controller;
    final Window window;
    final ImageView imageView;

    AudioPlayButtonListener(AudioPlayerController controller,Window window,ImageView view) {
        this.controller = controller;
        this.window = window;
        this.imageView = view;
    }

    @Override
    public void onClick(View v) {

        // In state 0, before onPrepared has run, clicks do nothing.
        if(controller.playState != 0) {
            if (controller.playState == 1) {
                if (controller.player != null) {
                    try {
                        // Player exceptions, such as a call made in the wrong state, are only
                        // logged, and the state still changes.
                        controller.player.pause();
                    } catch (Exception e) {
                        Log.e("Exception", e.toString());
                    }
                }
                controller.playState = 2;
                // Clearing paused keeps onPrepared from pausing the next prepared track.
                controller.paused = false;
                window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                imageView.setImageResource(R.drawable.record_detail_play_select);
            } else if (controller.playState == 2) {
                controller.playState = 1;
                controller.paused = false;
                try {
                    controller.player.start();
                } catch (Exception e) {
                    Log.e("Exception", e.toString());
                }
                // The screen is kept on only while playing and is released again on pause.
                window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                imageView.setImageResource(R.drawable.record_detail_stop_seclect);
            } else if (controller.playState == 3) {
                // From state 3, after the track has ended, start plays it again from the beginning
                // under MediaPlayer's completed-state rules; paused is left as it was.
                controller.playState = 1;
                try {
                    controller.player.start();
                } catch (Exception e) {
                    Log.e("Exception", e.toString());
                }
                window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                imageView.setImageResource(R.drawable.record_detail_stop_seclect);
            }
        }
    }
}
