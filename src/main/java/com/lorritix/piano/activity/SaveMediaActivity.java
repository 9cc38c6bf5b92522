package com.lorritix.piano.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorritix.piano.api.RecordFileUploader;
import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.dialog.ContinueDialog;
import com.lorritix.piano.dialog.LoadingDialog;
import com.lorritix.piano.transfer.ImageLoader;
import com.lorritix.piano.transfer.NetworkUtil;
import com.lorritix.piano.transfer.UploadQueue;
import com.lorritix.violinstave.R;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 保存录音或录像：起名、选老师，先传文件（SaveMediaCallback），成功后再交作品信息
 * （乐谱录音 UploadMediaCallback，其余 RecordingUploadCallback）；失败时留作待上传。
 * index：0 乐谱录音，1 自由录音，2、3 录像
 */
public class SaveMediaActivity extends Activity implements View.OnClickListener {

	static String recordName;
	static String userName;
	static File recordFile;
	static int duration;
	static int recordDuration;

	Context context;
	int mode;
	boolean uploadDone;
	boolean needLogin;
	LoadingDialog loadingDialog = new LoadingDialog();
	String teacherAvatar = "";
	String teacherName = "";
	String teacherId = "";
	String musicId;
	String title;
	String filePath;
	String category;
	int level;
	int recordScore;
	View teacherInfoLayout;
	View chooseTeacherLayout;
	View addTeacherButton;
	TextView teacherNameView;
	ImageView avatarView;
	ImageLoader imageLoader;
	EditText nameInput;
	File uploadFile;
	UploadCallback uploadCallback;
	private TeacherInfoReceiver teacherReceiver;

	/** 上传结束时通知 */
	interface UploadCallback {
		void onComplete();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_save_media);
		((TextView) findViewById(R.id.page_title)).setText(R.string.save_media_title);
		Intent intent = getIntent();
		mode = intent.getIntExtra("index", 1);
		recordFile = new File(intent.getStringExtra("FileName"));
		uploadFile = recordFile;
		title = intent.getStringExtra("bookid");
		filePath = intent.getStringExtra("staffid");
		musicId = filePath;
		category = intent.getStringExtra("MusicName");
		duration = seconds(intent.getStringExtra("count"));
		recordDuration = duration;
		imageLoader = new ImageLoader(this);
		nameInput = (EditText) findViewById(R.id.save_name);
		nameInput.setText(category != null ? category : getFileName(recordFile.getPath()));
		teacherInfoLayout = findViewById(R.id.save_teacher_info);
		chooseTeacherLayout = findViewById(R.id.save_choose_teacher);
		addTeacherButton = findViewById(R.id.save_add_teacher);
		teacherNameView = (TextView) findViewById(R.id.save_teacher_name);
		avatarView = (ImageView) findViewById(R.id.save_teacher_avatar);
		PreferenceStore store = PreferenceStore.getInstance();
		// 上次选的老师
		Intent last = new Intent("com.lorritix.piano.SaveMediaActivity");
		last.putExtra("teacherName", mode > 1 ? store.getTeachetVideoName() : store.getTeachetName());
		last.putExtra("teacherAvatarCover", mode > 1 ? store.getTeachetVideoImageUrl() : store.getTeachetImageUrl());
		String lastTeacher = mode > 1 ? store.getTeachetVideoAccountId() : store.getTeachetAccountId();
		// 没选过老师（存储里是"--"或""）：走选老师那一支
		last.putExtra("teacherID", "--".equals(lastTeacher) || "".equals(lastTeacher) ? null : lastTeacher);
		teacherReceiver = new TeacherInfoReceiver(this);
		teacherReceiver.onReceive(this, last);
		registerReceiver(teacherReceiver, new IntentFilter("com.lorritix.piano.SaveMediaActivity"));
		findViewById(R.id.back).setOnClickListener(this);
		chooseTeacherLayout.setOnClickListener(this);
		addTeacherButton.setOnClickListener(this);
		teacherInfoLayout.setOnClickListener(this);
		findViewById(R.id.save_upload).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(teacherReceiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		} else if (v.getId() == R.id.save_upload) {
			upload();
		} else {
			startActivity(new Intent(this, TeacherSelectActivity.class));
		}
	}

	private void upload() {
		String name = nameInput.getText().toString().trim();
		if (name.equals("")) {
			Toast.makeText(this, "请给作品起个名字", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!NetworkUtil.isWifiConnected(context) && "false".equals(PreferenceStore.getInstance().getWhetherToContinue())) {
			ContinueDialog dialog = new ContinueDialog(context, 0);
			dialog.setStringCallback(new SettingClickListener(this));
			dialog.show();
			return;
		}
		recordName = name;
		userName = name;
		uploadDone = false;
		needLogin = false;
		loadingDialog.show(context, "正在上传");
		RecordFileUploader uploader = new RecordFileUploader();
		uploader.setCallback(new SaveMediaCallback(this));
		try {
			uploader.upload(getAccountId(), getRecordExtra(), PianoApp.deviceId, mode > 1 ? 2 : 1, uploadFile, name,
					uploadFile.getPath(), mode + "", teacherId);
		} catch (FileNotFoundException e) {
			dismissLoading();
			Toast.makeText(this, "找不到录音文件", Toast.LENGTH_SHORT).show();
		}
	}

	/** 文件已传上：交作品信息 */
	void onSaved(int mode, int duration) {
		RecordFileUploader uploader = new RecordFileUploader();
		uploader.setCallback(mode == 0 ? new UploadMediaCallback(this) : new RecordingUploadCallback(this));
		try {
			uploader.uploadVideoRecord(System.currentTimeMillis(), getAccountId(), getRecordExtra(), PianoApp.deviceId,
					recordName, filePath == null ? "" : filePath, teacherId, title == null ? "" : title,
					mode > 1 ? "2" : "1", UploadQueue.computeMd5(uploadFile), uploadFile);
		} catch (FileNotFoundException e) {
			onUploadFinished();
		}
	}

	void dismissLoading() {
		loadingDialog.dismiss();
	}

	void dismissProgress() {
		loadingDialog.dismiss();
	}

	void onUploadFinished() {
		uploadDone = true;
		loadingDialog.dismiss();
	}

	String getRecordTime() {
		return getAccountId();
	}

	String getRecordExtra() {
		return PreferenceStore.getInstance().getToken();
	}

	// 不叫getUserId：平台的ContextWrapper有同名的方法
	String getAccountId() {
		return PreferenceStore.getInstance().getAccountId();
	}

	String getTeacherId() {
		return teacherId;
	}

	/** 路径里的文件名，不带扩展名 */
	String getFileName(String path) {
		String name = new File(path).getName();
		return name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
	}

	String toDisplayName(String path) {
		return getFileName(path);
	}

	private static int seconds(String time) {
		try {
			String[] parts = time.split(":");
			return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
