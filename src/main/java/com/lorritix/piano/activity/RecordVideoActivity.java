package com.lorritix.piano.activity;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.dialog.LoadingDialog;
import com.lorritix.piano.transfer.CameraSizeCompat;
import com.lorritix.piano.transfer.DateUtils;
import com.lorritix.piano.transfer.SoundLevelMeter;
import com.lorritix.violinstave.R;

import java.io.File;
import java.util.List;
import java.util.Timer;

/**
 * 录像：相机预览，前后摄像头切换，最长5分钟；停下2秒后可以“下一步”去保存页。
 * index 3 为乐谱录像（StaffName、BookID、StaffID）
 */
public class RecordVideoActivity extends Activity implements View.OnClickListener {

	Context context;
	boolean recording;
	boolean frontCamera;
	boolean cameraFailed;
	volatile boolean destroyed;
	int tickWhat = 1;
	int idleWhat = 2;
	int cameraOpenWhat = 3;
	int seconds;
	int idleSeconds;
	Handler handler = new VideoRecordHandler(this);
	TextView timeText;
	ProgressBar progressBar;
	View nextButton;
	Camera camera;
	SurfaceHolder surfaceHolder;
	LoadingDialog loadingDialog = new LoadingDialog();
	Timer timer;
	MediaRecorder mediaRecorder;
	MediaRecorder audioRecorder;
	private Button recordButton;
	private String staffName;
	private String fileName;
	private String musicName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_record_video);
		staffName = getIntent().getStringExtra("StaffName");
		timeText = (TextView) findViewById(R.id.video_time);
		progressBar = (ProgressBar) findViewById(R.id.video_progress);
		progressBar.setMax(300);
		nextButton = findViewById(R.id.video_next);
		nextButton.setEnabled(false);
		recordButton = (Button) findViewById(R.id.video_record);
		for (int id : new int[] { R.id.back, R.id.video_record, R.id.video_switch, R.id.video_next }) {
			findViewById(id).setOnClickListener(this);
		}
		((SurfaceView) findViewById(R.id.video_preview)).getHolder().addCallback(new VideoSurfaceCallback(this));
		loadingDialog.show(context, null);
		handler.post(new VideoTimerRunnable(this));
		handler.post(new VideoIdleTimerRunnable(this));
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		stopRecording();
		releaseCamera();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back) {
			finish();
		} else if (id == R.id.video_record) {
			if (recording) {
				stopRecording();
			} else {
				startRecording();
			}
		} else if (id == R.id.video_switch && !recording) {
			frontCamera = !frontCamera;
			releaseCamera();
			handler.sendEmptyMessage(cameraOpenWhat);
		} else if (id == R.id.video_next) {
			SoundLevelMeter meter = new SoundLevelMeter(this, getIntent().getIntExtra("index", 3), staffName,
					getIntent().getStringExtra("BookID"), getIntent().getStringExtra("StaffID"));
			meter.onRecordFinished(fileName, musicName, formatTime(seconds));
			finish();
		}
	}

	private void startRecording() {
		if (camera == null || cameraFailed) {
			return;
		}
		new SoundLevelMeter(this, 3, staffName).createSongDirs();
		long now = System.currentTimeMillis();
		musicName = "【" + staffName + "】" + DateUtils.formatTimestamp(now);
		fileName = PianoApp.externalFilesDir + "piano/song/temporary/" + musicName + ".mp4";
		try {
			camera.unlock();
			mediaRecorder = new MediaRecorder();
			mediaRecorder.setCamera(camera);
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
			mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			mediaRecorder.setOutputFile(fileName);
			mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
			mediaRecorder.prepare();
			mediaRecorder.start();
		} catch (Exception e) {
			if (mediaRecorder != null) {
				mediaRecorder.release();
				mediaRecorder = null;
			}
			try {
				camera.lock();
			} catch (RuntimeException ignored) {
				cameraFailed = true;
			}
			return;
		}
		seconds = 0;
		progressBar.setProgress(0);
		nextButton.setEnabled(false);
		recordButton.setText(R.string.record_stop);
		recording = true;
	}

	void stopRecording() {
		if (!recording) {
			return;
		}
		recording = false;
		idleSeconds = 0;
		try {
			mediaRecorder.stop();
		} catch (RuntimeException e) {
			// nothing recorded
		}
		mediaRecorder.release();
		mediaRecorder = null;
		camera.lock();
		recordButton.setText(R.string.record_start);
	}

	String formatTime(int seconds) {
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	/** 预览用相机支持的最大尺寸 */
	void configureCamera(Camera camera) {
		Camera.Parameters parameters = camera.getParameters();
		List sizes = CameraSizeCompat.getPreviewSizes(parameters);
		if (sizes != null && !sizes.isEmpty()) {
			Camera.Size size = (Camera.Size) sizes.get(0);
			parameters.setPreviewSize(size.width, size.height);
			camera.setParameters(parameters);
		}
	}

	void releaseCamera() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
