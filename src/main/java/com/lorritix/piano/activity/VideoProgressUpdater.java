/*
 * Runnable that refreshes the progress bar and time labels of VideoDetailActivity and queues
 * itself again on uiHandler every 100 ms until stopProgressUpdate is set.
 */
package com.lorritix.piano.activity;

class VideoProgressUpdater implements Runnable {
	final VideoDetailActivity activity;

	VideoProgressUpdater(VideoDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		// The next run is queued before the work, so the flag only takes effect when the next run
		// is reached.
		if (!activity.stopProgressUpdate) {
			activity.uiHandler.postDelayed(activity.progressUpdater, 100);
		}
		activity.duration = activity.videoView.getDuration();
		if (activity.duration != 0) {
			int position = activity.videoView.getCurrentPosition();
			// Percent is computed in int arithmetic and truncated: position 30000 of duration
			// 120000 gives 25.
			int pos = position * 100 / activity.duration;
			activity.progressBar.setProgress(pos);
			activity.currentTimeText.setText(activity.generateTime(
					activity.videoView.getCurrentPosition()));
			activity.totalTimeText.setText(activity.generateTime(
					activity.duration));
		} else {
			activity.progressBar.setProgress(0);
			activity.currentTimeText.setText("00:00");
		}
	}
}
