/*
 * Drives the audio-recording clock. Each message with what 1 that arrives while RecordActivity is
 * recording adds 0.1 s to recordSeconds, redraws the mm:ss label and picks a volume icon from the
 * current SoundLevelMeter amplitude. RecordTimerThread sends these messages every 100 ms, so ten
 * messages make one displayed second. Past 660 s the handler ends the take itself: it opens the
 * save screen and clears the recording flag, which also stops the sending thread.
 */
package com.lorritix.piano.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lorritix.piano.transfer.SoundLevelMeter;
import com.lorritix.violinstave.R;

class RecordTimerHandler extends Handler {
	final RecordActivity activity;

	RecordTimerHandler(RecordActivity recordActivity) {
		this.activity = recordActivity;
	}

	@Override
	public void handleMessage(android.os.Message msg) {
		// Messages that arrive after recording has stopped are dropped entirely, including the
		// super call.
		if (activity.recording) {
			if (msg.what == 1) {
				// 录音计时
				activity.recordSeconds += 0.1;
				// 增加录音时间
				if (activity.recordSeconds > 10 * 60 + 60) {
					// The limit is 10 * 60 + 60 = 660 s, the same limit StopRecordClickListener
					// uses. The save screen gets the label as it stood before this tick, and the
					// reset to 0 makes the redraw below show "00:00".
					activity.window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					activity.saver.openSaveActivity(activity.timeText.getText().toString());
					activity.recordSeconds = 0;
					activity.recording = false;
					activity.timeText.setText("00:00");
				}

				// Casting before % and / truncates to whole seconds. For example, 125.3 gives ss 5
				// and mm 2, so the label reads "02:05". Hours are computed but not shown, and mm
				// wraps at 60.
				int ss = (int) activity.recordSeconds % 60;
				int mm = ((int) activity.recordSeconds / 60) % 60;
				int hh = (int) activity.recordSeconds / 3600;

				String str = mm < 10 ? "0" + mm : mm + "";
				str += ":";
				str += ss < 10 ? "0" + ss : ss + "";
				
				activity.timeText.setText(str);

				double v = SoundLevelMeter.getAmplitude();

				// The branches reduce to five bands. Below 200 hides the icon, 200 to 800 shows
				// level 02, 800 to 6400 level 03, 6400 to 14000 level 04, and 14000 and above
				// level 05.
				if (v < 200) {
					activity.volumeIcon.setVisibility(View.GONE);
				} else if (v >= 200 && v < 400) {
					activity.volumeIcon.setVisibility(View.VISIBLE);
					activity.volumeIcon.setImageResource(R.drawable.voice_ugc_icon_recording02);
				} else if (v >= 400 && v < 800) {
					activity.volumeIcon.setVisibility(View.VISIBLE);
					activity.volumeIcon.setImageResource(R.drawable.voice_ugc_icon_recording02);
				} else if (v >= 800 && v < 1600) {
					activity.volumeIcon.setVisibility(View.VISIBLE);
					activity.volumeIcon.setImageResource(R.drawable.voice_ugc_icon_recording03);
				} else if (v >= 1600 && v < 3200) {
					activity.volumeIcon.setVisibility(View.VISIBLE);
					activity.volumeIcon.setImageResource(R.drawable.voice_ugc_icon_recording03);
				} else if (v >= 3200 && v < 6400) {
					activity.volumeIcon.setVisibility(View.VISIBLE);
					activity.volumeIcon.setImageResource(R.drawable.voice_ugc_icon_recording03);
				} else if (v >= 5000 && v < 7000) {
					activity.volumeIcon.setVisibility(View.VISIBLE);
					activity.volumeIcon.setImageResource(R.drawable.voice_ugc_icon_recording04);
				} else if (v >= 7000 && v < 10000) {
					activity.volumeIcon.setVisibility(View.VISIBLE);
					activity.volumeIcon.setImageResource(R.drawable.voice_ugc_icon_recording04);
				} else if (v >= 10000 && v < 14000) {
					activity.volumeIcon.setVisibility(View.VISIBLE);
					activity.volumeIcon.setImageResource(R.drawable.voice_ugc_icon_recording04);
				} else if (v >= 14000 && v < 17000) {
					activity.volumeIcon.setVisibility(View.VISIBLE);
					activity.volumeIcon.setImageResource(R.drawable.voice_ugc_icon_recording05);
				} else if (v >= 17000 && v < 20000) {
					activity.volumeIcon.setVisibility(View.VISIBLE);
					activity.volumeIcon.setImageResource(R.drawable.voice_ugc_icon_recording05);
				} else if (v >= 20000) {
					activity.volumeIcon.setVisibility(View.VISIBLE);
					activity.volumeIcon.setImageResource(R.drawable.voice_ugc_icon_recording05);
				}

			}
			super.handleMessage(msg);
		}
	}
}
