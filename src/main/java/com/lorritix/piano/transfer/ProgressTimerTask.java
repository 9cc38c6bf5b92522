/*
 * Runs on the Timer thread and only posts an empty message, so the host's progress handler updates
 * the seek bar on its own thread.
 */
package com.lorritix.piano.transfer;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    final MediaPlayerController host;

    ProgressTimerTask(MediaPlayerController host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.mediaPlayer == null || !host.prepared) {
            return;
        }
        if (host.mediaPlayer != null && host.mediaPlayer.isPlaying()
                && !host.seekBar.isPressed()) {
            host.progressHandler.sendEmptyMessage(0);
            // This happens once: the first tick while playing raises ready, and the handler
            // consumes it to start the disc.
            if (!host.completed) {
                host.ready = true;
                host.completed = true;
            }
        }
    }
}
