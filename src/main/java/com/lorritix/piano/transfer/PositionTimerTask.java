/*
 * Runs on the Timer thread every second and posts a message to the controller's handler while the
 * track plays and the seek bar is not being dragged.
 */
package com.lorritix.piano.transfer;

import java.util.TimerTask;

class PositionTimerTask extends TimerTask {

    final AudioPlayerController controller;

    PositionTimerTask(AudioPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // An uncaught exception would end the Timer's thread and every later tick, so any player
        // error is swallowed here.
        try {
            if (controller.player == null || !controller.prepared) {
                return;
            }
            if (controller.player != null && controller.player.isPlaying()
                    && !controller.seekBar.isPressed()) {
                controller.positionHandler.sendEmptyMessage(0);
                if (!controller.positionUpdated) {
                    controller.positionUpdated = true;
                }
            }
        }catch(Exception e){

        }
    }
}
