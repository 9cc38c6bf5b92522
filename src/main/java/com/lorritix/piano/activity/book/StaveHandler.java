package com.lorritix.piano.activity.book;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.lorritix.piano.musicxml.Stave;
import com.lorritix.piano.transfer.DateUtils;
import com.lorritix.violinstave.R;

/**
 * 曲谱界面的UI线程：谱子载入后显示各页；MIDI放起来后放开各键；Stave的音符条(2000)、翻页(2001)、播放结束(2002)；
 * 录音前的3秒倒数与录音计时；曲目视频下载完后播放
 */
final class StaveHandler extends Handler {

	/** 谱子与各页已解密解析 */
	static final int LOADED = 1;
	/** 录音倒数，arg1为剩下的秒数，0时开始录音 */
	static final int COUNTDOWN = 2;
	/** 录音中每秒一次 */
	static final int RECORD_TICK = 3;
	/** 曲目视频下载结束，arg1为1时已下好 */
	static final int VIDEO_FETCHED = 4;
	/** MIDI已放起来：各键又可用，再按播放键即暂停 */
	static final int PLAYING = 5;

	private static final int[] COUNT_IMAGES = { R.drawable.record_count_1, R.drawable.record_count_2,
			R.drawable.record_count_3 };

	final StaveActivity activity;

	StaveHandler(StaveActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case LOADED:
			activity.stave.xmlPrePare(activity.pager, this, activity.midiPlayer);
			break;
		case Stave.NOTE_CALLBACK:
			activity.stave.upDataViewPage(activity.pager, msg);
			break;
		case Stave.EVENT_CALLBACK:
			// the note bar has reached this page: it is drawn there, and the pager turns to it
			activity.stave.setCurrentBitmap(msg.arg1);
			activity.pager.setCurrentItem(msg.arg1);
			break;
		case PLAYING:
			activity.stopped = true;
			break;
		case Stave.PLAY_STOP:
			activity.stopped = true;
			activity.midiPlayButton.setBackgroundResource(R.drawable.midi_play);
			break;
		case COUNTDOWN:
			if (msg.arg1 > 0) {
				activity.startNumView.setImageResource(COUNT_IMAGES[msg.arg1 - 1]);
				activity.startNumView.setVisibility(View.VISIBLE);
				activity.startNumView.startAnimation(activity.shrinkAnimation);
				sendMessageDelayed(obtainMessage(COUNTDOWN, msg.arg1 - 1, 0), 1000);
				break;
			}
			activity.startNumView.clearAnimation();
			activity.startNumView.setVisibility(View.GONE);
			activity.recordLocked = false;
			if (!activity.isFinishing() && activity.recordManager.startRecording()) {
				activity.recording = true;
				activity.recordSeconds = 0;
				activity.recordButton.setImageResource(R.drawable.record_stop_btn);
				activity.recordTimeView.setText(DateUtils.formatDuration("0"));
				activity.recordTimeView.setVisibility(View.VISIBLE);
				removeMessages(RECORD_TICK);
				sendEmptyMessageDelayed(RECORD_TICK, 1000);
			}
			break;
		case RECORD_TICK:
			if (activity.recording) {
				activity.recordSeconds++;
				activity.recordTimeView.setText(DateUtils.formatDuration("" + activity.recordSeconds));
				sendEmptyMessageDelayed(RECORD_TICK, 1000);
			}
			break;
		case VIDEO_FETCHED:
			activity.audioCapture.dismiss();
			if (msg.arg1 == 1) {
				// the video is on the device now: the button plays it
				activity.onClick(activity.findViewById(R.id.videoButton));
			} else {
				Toast.makeText(activity, "视频下载失败，请重试", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
