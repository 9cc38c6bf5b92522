/*
 * Converts the player position into a 0–100 seek bar value on each tick, and starts the disc
 * animation on the first tick after ready is raised.
 */
package com.lorritix.piano.transfer;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
    final MediaPlayerController host;

    ProgressHandler(MediaPlayerController host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        if (host.mediaPlayer == null)
            return;
        // Both values are truncated to whole seconds, so 45 s into a 180 s track gives 45*100/180
        // = 25.
        int position = host.mediaPlayer.getCurrentPosition() / 1000;
        int duration = host.mediaPlayer.getDuration() / 1000;
        if (duration > 0 && host.dataSourceSet) {
            int percent = position * 100 / duration;
            host.lastPosition = percent;
        }
        // The 2 or 1 set here stays only when the duration is 0 or no data source was set;
        // otherwise the real percent below replaces it.
        if (host.lastPosition != 2) {
            host.seekBar.setProgress(2);
        } else {
            host.seekBar.setProgress(1);
        }
        host.seekBar.setSecondaryProgress(host.bufferPercent);
        if (duration > 0) {
            if (host.dataSourceSet) {
                int percent = position * 100 / duration;

                host.seekBar.setProgress(percent);
                host.seekBar.setSecondaryProgress(host.bufferPercent);
            }
            // start the disc animation on the first progress update
            if (host.ready) {
                // Clearing ready first keeps later ticks from starting the animation again.
                host.ready = false;
                host.spinningDisc.startSpinning();
            }
        }
    }
}
