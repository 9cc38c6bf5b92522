/*
 * Pauses playback while the user drags the seek bar; on release it resumes and seeks, but only
 * inside the buffered range.
 */
package com.lorritix.piano.transfer;

import android.widget.ImageView;
import android.widget.SeekBar;

import com.lorritix.violinstave.R;

class AudioSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final AudioPlayerController controller;
    final ImageView view;

    AudioSeekBarListener(AudioPlayerController controller,ImageView view) {
        this.controller = controller;
        this.view = view;
    }

    @Override
    public void onProgressChanged(SeekBar sb, int i, boolean fromTouch) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar sb) {

        if(controller.player != null) {
            controller.player.pause();
        }
        // playState is static, so this writes the state that every listener reads.
        controller.playState = 2;
        view.setImageResource(R.drawable.record_detail_play_select);

    }

    @Override
    public void onStopTrackingTouch(SeekBar sb) {

        if(controller.player == null) {
            return;
        }

        // A drag always sets state 2 first, so releasing the bar resumes playback even if it was
        // paused before the drag.
        if(controller.playState == 2) {
            controller.playState = 1;
            controller.player.start();
            view.setImageResource(R.drawable.record_detail_stop_seclect);
        }else if(controller.playState == 3){
            controller.playState = 1;
            controller.player.start();
            view.setImageResource(R.drawable.record_detail_stop_seclect);
        }

        // only seek within the buffered part
        if(sb.getProgress() < sb.getSecondaryProgress()) {
            // Progress is a percent of the duration in milliseconds, so 30 on a 200000 ms track
            // seeks to 60000 ms.
            controller.player.seekTo(controller.player.getDuration() * sb.getProgress() / 100);
        }
    }
}
