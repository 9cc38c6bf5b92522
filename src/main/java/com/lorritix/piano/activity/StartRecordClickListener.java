/*
 * Toggles the audio record button. From the stopped state it starts the recorder, posts the timer
 * runnable, marks the activity as recording and keeps the screen on. Otherwise it ends the take:
 * takes under 5 s are rejected, and longer ones go to the save screen.
 */
package com.lorritix.piano.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.lorritix.violinstave.R;

class StartRecordClickListener implements OnClickListener {
	final RecordActivity activity;

	StartRecordClickListener(RecordActivity recordActivity) {
		this.activity = recordActivity;
	}

	@Override
	public void onClick(View v) {
		// 重新录制
		if (activity.stopped) {

			// 准备录音
			if (!activity.saver.startRecording()) {
				// If the recorder could not start, no state changes and the button keeps its start
				// image.
				return;
			}

			activity.recordButton.setImageResource(R.drawable.record_stop_btn);
			// 开始计时
			activity.handler.post(activity.timerRunnable);

			// recording must be true when RecordTimerThread first checks it, or that thread exits
			// at once; it checks only after its first 100 ms sleep.
			activity.hasRecorded = true;
			activity.counter = 0;
			// 录音中
			activity.recording = true;
			activity.recordSeconds = 0;
			activity.stopped = false;

			activity.window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			// 点击停止
			activity.window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			activity.hasRecorded = false;
			activity.recordButton.setImageResource(R.drawable.record_start);
			// A take under 5 s is discarded: the recorder is stopped and no save screen opens.
			// Both remaining branches open the save screen with the current label and then reset
			// the clock.
			if (activity.recordSeconds < 5) {
				// 提示小于5秒
				Toast.makeText(activity.context, "时间太短", Toast.LENGTH_SHORT).show();
				activity.timeText.setText("00:00");
				activity.saver.stopRecorder();
			} else if (activity.recordSeconds > 660) {
				// 保存录音
				activity.saver.openSaveActivity(activity.timeText.getText().toString());
				activity.recordSeconds = 0;

				activity.timeText.setText("00:00");
			} else {
				// 保存录音
				activity.saver.openSaveActivity(activity.timeText.getText().toString());
				activity.recordSeconds = 0;

				activity.timeText.setText("00:00");

			}

			// Clearing recording also makes RecordTimerThread exit on its next wake-up and makes
			// RecordTimerHandler ignore pending ticks.
			activity.recording = false;
			activity.stopped = true;

		}
	}

}
