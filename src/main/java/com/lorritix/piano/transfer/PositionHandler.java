/*
 * Converts the player position into a seek bar percent and m:ss labels on the handler's thread.
 */
package com.lorritix.piano.transfer;

import android.os.Handler;
import android.os.Message;

class PositionHandler extends Handler {
    final AudioPlayerController controller;

    PositionHandler(AudioPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {

        // There is no null check here, so this relies on the timer task having just seen a
        // non-null, prepared player.
        int position = controller.player.getCurrentPosition() / 1000;
        int duration = controller.player.getDuration() / 1000;

        if (duration > 0 && controller.sourceSet) {
            // Whole seconds are used, so 75 s of 300 s gives 25.
            int percent = position * 100 / duration;
            controller.playPercent = percent;
        }

        // The 2 or 1 set here stays only when no duration or source is known; the block below
        // replaces it with the real percent.
        if (controller.playPercent != 2) {
            controller.seekBar.setProgress(2);
        } else {
            controller.seekBar.setProgress(1);
        }

        controller.seekBar.setSecondaryProgress(controller.bufferPercent);

        if (duration > 0 && controller.sourceSet) {
            int percent = position * 100 / duration;

            controller.seekBar.setProgress(percent);
            controller.totalTimeView.setText(controller.formatTime(duration));
            controller.currentTimeView.setText(controller.formatTime(position));
            controller.seekBar.setSecondaryProgress(controller.bufferPercent);
        }
    }
}
