/*
 * Playback completion listener that asks MyRecordActivity's record adapter to redraw its rows when
 * the media player reaches the end.
 */
package com.lorritix.piano.activity;

import android.media.MediaPlayer;

class MyRecordCompletionListener implements MediaPlayer.OnCompletionListener {
    final MyRecordActivity activity;

    MyRecordCompletionListener(MyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.recordAdapter.notifyDataSetChanged();
    }
}
