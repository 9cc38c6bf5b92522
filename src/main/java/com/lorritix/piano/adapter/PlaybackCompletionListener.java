/*
 * Runs when MediaPlayer reaches the end of a record: it sets the static playbackFinished flag and
 * returns the adapter's start and play images to their idle artwork.
 */
package com.lorritix.piano.adapter;

import android.media.MediaPlayer;

import com.lorritix.violinstave.R;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
  final RecordAdapter adapter;

  PlaybackCompletionListener(RecordAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
	  RecordAdapter.playbackFinished = true;

    // Either image may be unset, and both must be present before either one is changed.
    if (adapter.startImage != null && adapter.playImage != null) {
      adapter.startImage.setImageResource(R.drawable.myrecord_start_two);
      adapter.playImage.setImageResource(R.drawable.record_play);
    }
  }
}
