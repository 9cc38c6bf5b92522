/*
 * Shows a violin score and lets the user play its MIDI file, run a metronome, record against it,
 * and open or download the matching video. onCreate reads the score ids from the intent, loads the
 * Book row, starts StaveLoadRunnable on a background thread, builds the MidiPlayer, then wires
 * views, playback helpers and listeners in that order. The flags stopped and recording are shared
 * with the handler, runnables and callbacks, and they gate every button. While MIDI starts, no tap
 * works; while it plays, a tap on play pauses it and the other buttons stop it first, and back
 * during a recording ends the recording instead of leaving.
 */
package com.lorritix.piano.activity.book;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorritix.piano.activity.BaseActivity;
import com.lorritix.piano.activity.VideoPlayingActivity;
import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.AccountSaver;
import com.lorritix.piano.database.BookDao;
import com.lorritix.piano.dialog.LoadingDialog;
import com.lorritix.piano.dialog.MediaSelectDialog;
import com.lorritix.piano.dialog.Metronome;
import com.lorritix.piano.jsbridge.ActionCallback;
import com.lorritix.piano.model.Book;
import com.lorritix.piano.transfer.DateUtils;
import com.lorritix.piano.transfer.MemoryCache;
import com.lorritix.piano.transfer.SoundLevelMeter;
import com.lorritix.piano.midifile.MidiPlayer;
import com.lorritix.piano.musicxml.Stave;
import com.lorritix.piano.views.CaptionPopupWindow;
import com.lorritix.violinstave.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

public class StaveActivity extends BaseActivity implements OnClickListener {

	private MediaSelectDialog recorder;

	CaptionPopupWindow overlayView;

	MidiPlayer midiPlayer;

	Stave stave;

	Metronome metronome;

	/**
	 * 曲谱展示区
	 */
	ViewPager pager;

	/**
	 * 录音按钮
	 */
	ImageButton recordButton;

	/**
	 * 节拍按钮
	 */
	private Button metronomeButton;

	/**
	 * 歌曲播放按钮
	 */
	ImageButton midiPlayButton;

	Animation shrinkAnimation;

	/**
	 * 曲谱速度
	 */
	float tempo = 1000000f;

	float tempoRatio = 1.0f;

	String musicScoreId;
	private String bookId;

	/**
	 * 乐谱信息
	 */
	Book musicScore;

	Context context;

	/**
	 * 音频设备管理
	 */
	SoundLevelMeter recordManager;

	/**
	 * 返回按钮
	 */
	private ImageButton backButton;

	/**
	 * 视频播放按键
	 */
	private ImageButton videoButton;

	/**
	 * 加载数据
	 */
	LoadingDialog audioCapture;

	/**
	 * False from a tap on play until the MIDI has started playing; meanwhile the buttons and the back
	 * key do nothing.
	 */
	boolean stopped = true;

	/**
	 * 录音时间
	 */
	int recordSeconds = 0;

	/**
	 * While true, back, pause and the record button end the recording, keeping it only when it ran
	 * longer than five seconds.
	 */
	boolean recording = false;

	/**
	 * While true, a tap on the record button does not open the recording dialog.
	 */
	boolean recordLocked = false;

	TextView recordTimeView;

	private String musicScoreName;

	/**
	 * 开始录音倒计时
	 */
	ImageView startNumView;

	private final int messageCodeOne = 100;

	private final int messageCodeTwo = 101;

	private final int messageCodeThree = 200;

	private final int messageCodeFour = 300;

	private final int messageCodeFive = 400;

	private final int messageCodeSix = 500;

	private final int messageCodeSeven = 600;

	private final int messageCodeEight = 700;

	/**
	 * 广播接收器是否已注册
	 */
	private boolean receiverRegistered = false;

	@SuppressLint("HandlerLeak")
	Handler uiHandler = new StaveHandler(this);

	BroadcastReceiver closeDialogReceiver = new StaveCloseDialogsReceiver(this);

	/**
	 * Attached to the recording dialog each time it is shown, so the dialog's result comes back to
	 * this activity.
	 */
	private ActionCallback recordListener = new StaveRecordCallback(this);

	/**
	 * 查找可以显示的控件
	 */
	@Override
	public void initView() {
		backButton = (ImageButton) findViewById(R.id.back);
		recordButton = (ImageButton) findViewById(R.id.staveRecord);
		metronomeButton = (Button) findViewById(R.id.staveMetronome);
		midiPlayButton = (ImageButton) findViewById(R.id.midiPlay);
		videoButton = (ImageButton) findViewById(R.id.videoButton);
		startNumView = (ImageView) findViewById(R.id.startNum);
		recordTimeView = (TextView) findViewById(R.id.recordTime);
	}

	/**
	 * 初始化动画、节拍器、视频按钮以及录音管理
	 */
	private void initPlayback() {
		// initiate animations
		shrinkAnimation = AnimationUtils.loadAnimation(context,
				R.anim.shrink_from_centre);

		// initialize metronome
		metronome = new Metronome(context, uiHandler, 300,
				(int) (60000000f / tempo));

		// initialize playing time
		Stave.playTime = 0;

		// show video button or not
		String[] users = AccountSaver.getUserInfo().segments;

		// The video button is shown only when the video is downloaded and the signed-in user's
		// bookIds contain this score's book; with no bookIds the user never counts as owning it.
		boolean premium = false;
		if (users != null) {
			for (int i = 0; i < users.length; i++) {
				if (users[i].equals(musicScore.bookId)) {
					premium = true;
				}
			}
		}

		if (musicScore.videoDownloaded.equals("true") && premium) {
			videoButton.setVisibility(View.VISIBLE);
		} else {
			videoButton.setVisibility(View.INVISIBLE);
		}

		// Needs recordButton, so initView must run before this method.
		recordManager = new SoundLevelMeter(context,
				0, musicScoreName,
				musicScore.bookId, musicScoreId, recordButton);
	}

	/**
	 * 单击事件监听
	 */
	private void bindClickListeners() {
		backButton.setOnClickListener(this);
		recordButton.setOnClickListener(this);
		metronomeButton.setOnClickListener(this);
		midiPlayButton.setOnClickListener(this);
		videoButton.setOnClickListener(this);
	}

	/**
	 * 启动后台线程
	 */
	final void startBackgroundLoad() {
		new Thread(new StaveBackgroundRunnable(this)).start();
	}

	@Override
	public void onBackPressed() {
		// While MIDI is starting, the back key is ignored entirely.
		if (stopped) {
			if (recording) {
				recording = false;
				recordTimeView.setVisibility(View.GONE);
				// Recordings of five seconds or less are dropped: the recorder stops and a
				// too-short toast appears; longer ones open the save screen with the formatted
				// duration. The counter is reset either way.
				if (recordSeconds > 5) {
					recordManager.openSaveActivity(DateUtils
							.formatDuration("" + recordSeconds));
				} else {
					recordManager.stopRecorder();
					recordButton.setImageResource(R.drawable.stave_record);
					Toast.makeText(context, "录音时间太短!", Toast.LENGTH_SHORT).show();
				}

				recordSeconds = 0;
			} else {
				// Back leaves the screen only when nothing is recording; the MIDI player is then
				// released and the app's firstLaunch flag set.
				super.onBackPressed();

				if (midiPlayer != null) {
					midiPlayer.release();
				}

				midiPlayer.playstate = 3;
				midiPlayer.stopSound();

				PianoApp.firstLaunch = true;
			}
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		// 返回按钮
		case R.id.back: {
			this.onBackPressed();
			break;
		}

		// 节拍按钮
		case R.id.staveMetronome: {
			MobclickAgent.onEvent(context, "StaveDetail", "staveMetronome");

			if (stopped) {
				if (!recording) {
					if (midiPlayer.playstate == 2) {
						midiPlayButton.setBackgroundResource(R.drawable.midi_play);
						midiPlayer.playstate = 3;
						midiPlayer.stopSound();
					}

					metronome.toggle();
				}
			}
			break;
		}

		// 录音按钮
		case R.id.staveRecord: {
			MobclickAgent.onEvent(context, "StaveDetail", "staveRecord");

			if (stopped) {
				// A tap starts a recording only when none is running and recording is not locked;
				// otherwise a running recording ends with the same five-second rule as back.
				if (!recording && !recordLocked) {
					if (midiPlayer.playstate == 2) {
						midiPlayer.playstate = 3;
						midiPlayer.stopSound();

						if (metronome.running) {
							metronome.running = false;
						}
					}

					recorder.show();
					recorder
							.setCallback(recordListener);

				} else {
					if (recording) {
						recording = false;
						recordTimeView.setVisibility(View.GONE);

						recordButton.setImageResource(R.drawable.stave_record);

						if (recordSeconds > 5) {
							recordManager.openSaveActivity(DateUtils
									.formatDuration("" + recordSeconds));
						} else {
							recordManager.stopRecorder();
							recordButton.setImageResource(R.drawable.stave_record);
							Toast.makeText(context, "录音时间太短!", Toast.LENGTH_SHORT)
									.show();
						}

						recordSeconds = 0;
					}
				}
			}
			break;
		}

		// midi播放
		case R.id.midiPlay: {
			if (stopped) {
				if (!recording) {
					MobclickAgent.onEvent(context, "StaveDetail", "midiPlay");

					// Starting clears the metronome, sets stopped false and plays on a new
					// StaveMidiPlayRunnable thread; stopping sets playstate 3, silences the player
					// and sets stopped back to true.
					if (midiPlayer.playstate != 2) {
						if (metronome.running) {
							metronome.running = false;
						}

						stopped = false;

						midiPlayButton.setBackgroundResource(R.drawable.midi_pause);
						midiPlayer.playstate = 2;
						new Thread(new StaveMidiPlayRunnable(this)).start();
					} else {
						midiPlayButton.setBackgroundResource(R.drawable.midi_play);
						midiPlayer.playstate = 3;
						midiPlayer.stopSound();

						stopped = true;
					}
				}
			}
			break;
		}

		// 视频按钮
		case R.id.videoButton: {
			MobclickAgent.onEvent(context, "StaveDetail", "videoButton");
			if (stopped) {
				if (!recording) {
					if (midiPlayer.playstate == 2) {
						midiPlayer.playstate = 3;
						midiPlayer.stopSound();

						if (metronome.running) {
							metronome.running = false;
						}
					}

					// The video sits beside the MIDI file under localUri/accountId/bookId, named by
					// score id; for user 5, book 3, score 12 this is localUri + "5/3/12.mp4".
					String videoPath = musicScore.localUri
							+ musicScore.accountId + "/"
							+ musicScore.bookId + "/"
							+ musicScoreId + ".mp4";

					File file = new File(videoPath);
					if (file.exists()) {
						intent.setClass(context, VideoPlayingActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
						intent.setData(Uri.parse(videoPath));
						startActivity(intent);
					} else {
						// A missing file starts a download on a background thread while the
						// non-cancelable loading dialog is shown.
						audioCapture.show(context,
								null);
						new Thread(new StaveVideoDownloadRunnable(this)).start();
					}
				}
			}

			break;
		}

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A restored instance closes at once instead of rebuilding, so state from a recreated
		// activity is never used.
		if (savedInstanceState != null) {
			finish();
		} else {
		setContentView(R.layout.activity_stave);

		// set keep screen on
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		new MemoryCache().clear();

		context = this;

		// get music score which will be shown
		if (getIntent() != null
				&& getIntent().getStringExtra("musicScoreId") != null) {
			musicScoreId = getIntent().getStringExtra("musicScoreId");
			musicScoreName = getIntent().getStringExtra("musicScoreName");
			bookId = getIntent().getStringExtra("bookId");
		} else {
			musicScoreId = "";
			musicScoreName = "";
			bookId = "";
		}

		// A missing or empty score id makes the screen report failure and close.
		if (musicScoreId == null || "".equals(musicScoreId)) {
			Toast.makeText(context, "文件打开失败!", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			// get music score information
			BookDao staveDao = new BookDao();
			// Queries by device id, type 2 and book id; only the first returned row is used as the
			// score.
			List list = staveDao.queryBooks(PianoApp.deviceId, 2,
					bookId);
			staveDao.close();

			if (list != null && list.size() > 0) {
				musicScore = (Book) list.get(0);
			} else {
				Toast.makeText(context, "曲谱信息获取失败！", Toast.LENGTH_SHORT).show();
				finish();
				return;
			}

			// 配置view pager
			pager = (ViewPager) findViewById(R.id.ViewPagerHome);

			audioCapture = new LoadingDialog();
			audioCapture
					.setCancelable(false);
			audioCapture.init(context);

			// create stave
			stave = new Stave(getApplication());

			new Thread(new StaveLoadRunnable(this))
					.start();

			// create midi player
			midiPlayer = new MidiPlayer(this,
					(musicScore
							.localUri + musicScore.accountId + "/"
							+ musicScore.bookId + "/"
							+ musicScoreId + ".mid"),
					"violin.sf2", 40);

			// Must run before initPlayback, which derives the metronome rate from tempo.
			tempo = midiPlayer.miditempo * tempoRatio;

			// initialize ui
			initView();

			// initView must come first, because this uses videoButton and recordButton.
			initPlayback();

			// bind click listeners
			bindClickListeners();

			registerReceiver(closeDialogReceiver, new IntentFilter(
					Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
			// Lets onDestroy unregister only when registration happened; the early finish paths in
			// onCreate skip it.
			receiverRegistered = true;

			recorder = new MediaSelectDialog(context, musicScoreName,
					musicScore.bookId, musicScoreId);
		}
		}
	}

	@Override
	protected void onDestroy() {
		if (receiverRegistered) {
			unregisterReceiver(closeDialogReceiver);
		}

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Leaving the screen ends any recording with the same five-second rule as the back key.
		if (recording) {
			recording = false;
			recordTimeView.setVisibility(View.GONE);
			if (recordSeconds > 5) {
				recordManager.openSaveActivity(DateUtils
						.formatDuration("" + recordSeconds));
			} else {
				recordManager.stopRecorder();
				recordButton.setImageResource(R.drawable.stave_record);
				Toast.makeText(context, "录音时间太短!", Toast.LENGTH_SHORT).show();
			}

			recordSeconds = 0;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		// stop the metronome anyway
		metronome.running = false;
		metronome.active = false;

		recording = false;

		super.onStop();
	}
}
