package com.lorritix.piano.activity;

import android.app.Activity;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorritix.piano.transfer.SoundLevelMeter;
import com.lorritix.violinstave.R;

/**
 * 自由录音：录音键开始或结束，停止键结束并离开；计时和音量图标每0.1秒更新，
 * 不到5秒的录音不留，超过11分钟自动结束；留下的录音去保存页
 */
public class RecordActivity extends Activity {

	Context context;
	boolean recording;
	boolean stopped = true;
	boolean hasRecorded;
	double recordSeconds;
	int counter;
	Window window;
	Handler handler = new RecordTimerHandler(this);
	Runnable timerRunnable = new RecordTimerRunnable(this);
	TextView timeText;
	ImageView volumeIcon;
	ImageView recordButton;
	MediaRecorder mediaRecorder;
	SoundLevelMeter saver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		window = getWindow();
		setContentView(R.layout.activity_record);
		((TextView) findViewById(R.id.page_title)).setText(R.string.record_title);
		timeText = (TextView) findViewById(R.id.record_time);
		volumeIcon = (ImageView) findViewById(R.id.record_volume);
		recordButton = (ImageView) findViewById(R.id.record_button);
		saver = new SoundLevelMeter(this, 1, "", recordButton);
		recordButton.setOnClickListener(new StartRecordClickListener(this));
		findViewById(R.id.record_stop).setOnClickListener(new StopRecordClickListener(this));
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		recording = false;
		saver.stopRecorder();
		super.onDestroy();
	}
}
