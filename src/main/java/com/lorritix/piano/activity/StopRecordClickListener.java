/*
 * Stop button for the audio screen. It releases any MediaRecorder and clears recording, then
 * decides by elapsed time: under 5 s it closes the screen, over 660 s it drops the take, and
 * otherwise it opens the save screen. Finally it stops the saver's recorder.
 */
package com.lorritix.piano.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.lorritix.violinstave.R;

class StopRecordClickListener implements OnClickListener {
	final RecordActivity activity;

	StopRecordClickListener(RecordActivity recordActivity) {
		this.activity = recordActivity;
	}

	@Override
	public void onClick(View v) {
		activity.window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (activity.mediaRecorder != null) {
			activity.mediaRecorder.stop();
			activity.mediaRecorder.release();
			activity.mediaRecorder = null;
		}
		activity.recording = false;

		// 点击停止按钮
		activity.stopped = false;

		// stopped was just set false, so this block runs on every click.
		if (!activity.stopped) {

			activity.recordButton.setImageResource(R.drawable.record_start);

			if (activity.recordSeconds < 5) {// 录音小于5秒

				// The short-take toast appears only if a take was started and has ticked; a click
				// before any recording just closes the screen.
				if (activity.hasRecorded && (activity.recordSeconds != 0)) {
					Toast.makeText(activity.context, "时间太短", Toast.LENGTH_SHORT).show();
				}

				activity.timeText.setText("00:00");

				// Only the under-5 s path closes the activity; the other two leave it open with
				// the label reset.
				activity.finish();
			} else if (activity.recordSeconds > 660) {
				// 超过660秒的录音不保存
				activity.timeText.setText("00:00");
			} else {

				activity.hasRecorded = false;

				// 保存录音
				activity.saver.openSaveActivity(activity.timeText.getText().toString());

				// 重置录音时间
				activity.recordSeconds = 0;

				// 重置计时器
				activity.timeText.setText("00:00");

			}
			activity.recording = false;
			activity.stopped = true;
			activity.saver.stopRecorder();

		}

		Thread.currentThread();

	}

}
