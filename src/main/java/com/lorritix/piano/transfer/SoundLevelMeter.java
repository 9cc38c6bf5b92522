/*
 * Records microphone audio to .amr files under PianoApp.externalFilesDir, then opens
 * SaveMediaActivity with the file details. The MediaRecorder is static, so all instances share one
 * recorder, which getAmplitude also reads. mode picks the path: startRecording records for modes 0
 * and 1, openSaveActivity stops and opens the save screen for those, and onRecordFinished passes
 * an existing file for modes 2 and 3.
 */
package com.lorritix.piano.transfer;

import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorritix.piano.activity.SaveMediaActivity;
import com.lorritix.piano.app.PianoApp;
import com.lorritix.violinstave.R;

import java.io.File;
import java.util.Calendar;

public class SoundLevelMeter {

	private static MediaRecorder recorder;
	String musicName;
	private String fileName;
	private String songName;
	private String bookId;
	private String staffId;

	private boolean recording = false;
	private Context context;
	private String label;
	File systemSongDir;
	File personalSongDir;
	File tempSongDir;
	private int mode;

	private ImageView recordImage;

	private ImageButton recordButton;

	/**
	 * Each constructor sets only the fields it takes; the mode 0 name uses songName, and the mode
	 * 0 and 1 failure paths use recordButton and recordImage.
	 */
	public SoundLevelMeter(Context context, int mode, String songname) {
		this.context = context;
		this.mode = mode;
		this.label = songname;
	}
	
	public SoundLevelMeter(Context context, int mode, String songname, ImageView recordImage) {
		this.context = context;
		this.mode = mode;
		this.songName = songname;
		this.recordImage = recordImage;
	}

	public SoundLevelMeter(Context context, int mode, String songName,String bookId, String staffId) {
		this.context = context;
		this.mode = mode;
		this.label = songName;
		this.bookId = bookId;
		this.staffId = staffId;
	}

	public SoundLevelMeter(Context context, int mode, String songName,String bookId, String staffId, ImageButton recordButton) {
		this.context = context;
		this.mode = mode;
		this.songName = songName;
		this.bookId = bookId;
		this.staffId = staffId;
		this.recordButton = recordButton;
	}

	public void createSongDirs() {
		ensureDirectory(systemSongDir, PianoApp.externalFilesDir + "piano/song/system");
		ensureDirectory(personalSongDir, PianoApp.externalFilesDir + "piano/song/person");
		ensureDirectory(tempSongDir, PianoApp.externalFilesDir + "piano/song/temporary");
	}

	private void ensureDirectory(File file, String path) {
		file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	/**
	 * getMaxAmplitude reports the peak since its previous call, so each read starts a new window;
	 * 0 means no recorder.
	 */
	public static double getAmplitude() {
		if (recorder != null)
			return  recorder.getMaxAmplitude();
		else
			return 0;
	}

	private boolean isStorageMounted(){
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	// 启动录音
	public boolean startRecording() {
		createSongDirs();
		// A recording already running on the shared recorder is stopped and released first, with
		// errors ignored.
		if (recorder != null && recording) {
			try {
				recorder.stop();
				recorder.release();
				recorder = null;
				recording = false;
			} catch (Exception e) {
			}
		}
		long datenow = Calendar.getInstance().getTimeInMillis();
		fileName = "";
		// Mode 0 names the file from songName and a yyyyMMddHHmmss stamp, e.g. 【Song】, 14 digits
		// and .amr, and keeps that name without extension in musicName.
		if(mode==0 && isStorageMounted()){
			try {
				fileName = "";
				fileName += PianoApp.externalFilesDir + "/piano/song/temporary/" + "【" + songName + "】"
						+ DateUtils.formatTimestamp(datenow) + ".amr";
				musicName = "【" + songName + "】" + DateUtils.formatTimestamp(datenow);
				recorder = new MediaRecorder();
				// MediaRecorder needs this order (source, output format, file, encoder, prepare,
				// start); other orders throw IllegalStateException.
				recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
				recorder.setOutputFile(fileName);
				recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
				recorder.prepare();
				recorder.start();
				recording = true;
				recorder.setOnErrorListener(new RecorderErrorListener(this));
			} catch (Exception e) {
				// On failure the recorder is released, a permission hint is shown, the record
				// button is reset and false is returned.
				if (recorder != null) {
					recorder.release();
					recorder = null;
				}
				recording = false;
				Toast.makeText(context, "请检查录音权限", Toast.LENGTH_SHORT).show(); 
				recordButton.setBackgroundResource(R.drawable.stave_record);
				return false;
			}
		}else if(mode==1&&isStorageMounted()){
			try {
					fileName = "";
					// Mode 1 names the file only by the current epoch milliseconds, a 13-digit
					// count plus .amr, and leaves musicName unchanged.
					fileName+=PianoApp.externalFilesDir+"piano/song/temporary/"+datenow+".amr";
					recorder = new MediaRecorder();
					recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
					recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
					recorder.setOutputFile(fileName);
					recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
					recorder.prepare();
					recorder.start();
					recording = true;
				}catch(Exception e){ 
					Toast.makeText(context, "请检查录音权限", Toast.LENGTH_SHORT).show();
					recordImage.setImageResource(R.drawable.recordsss_start);
					return false;
				} 
		}
		// Also returns true when storage is not mounted or mode is neither 0 nor 1; then nothing
		// is recorded and fileName stays empty.
		return true;
	}

	public void onRecordFinished(String fileName,String musicName,String count) {
		Calendar cal = Calendar.getInstance();
		long datenow = cal.getTimeInMillis();

		// The base directory is replaced by the given names only for modes 2 and 3 with storage
		// mounted; otherwise it and the previous musicName are sent.
		this.fileName = PianoApp.externalFilesDir;
		if (mode == 3&&isStorageMounted()) {
			try {
				this.fileName = fileName;
				this.musicName = musicName;
			} catch (Exception e) {
				Toast.makeText(context, "视频录制有错", Toast.LENGTH_SHORT).show();
			}
		}
		if(mode == 2&&isStorageMounted()){
			try {
				this.fileName = fileName;
				this.musicName = musicName;
			} catch (Exception e) {
				Toast.makeText(context, "视频录制有错", Toast.LENGTH_SHORT).show();
			}
		}
		// Modes 2 and 3 send index, FileName, MusicName, bookid, staffid and count; other modes
		// open nothing.
		if (mode == 2) {
			Intent intent = new Intent(context, SaveMediaActivity.class);
			intent.putExtra("index", mode);
			intent.putExtra("FileName", this.fileName);
			intent.putExtra("MusicName", this.musicName);
			intent.putExtra("bookid", bookId);
			intent.putExtra("staffid", staffId);
			intent.putExtra("count", count);
			context.startActivity(intent);
		}else if(mode == 3){
			Intent intent = new Intent(context, SaveMediaActivity.class);
			intent.putExtra("index", mode);
			intent.putExtra("FileName", this.fileName);
			intent.putExtra("MusicName", this.musicName);
			intent.putExtra("bookid", bookId);
			intent.putExtra("staffid", staffId);
			intent.putExtra("count", count);
			context.startActivity(intent);
		}
	}
	
	public void stopRecorder(){
		// stop can throw, e.g. when no audio was captured yet; finally releases the recorder and
		// clears the flag either way.
		if (recorder != null && recording){
			try {
				recorder.stop();
			} catch (Exception e) {
			} finally {
				recorder.release();
				recorder = null;
				recording = false;
			}
		}
	}
	
	public void openSaveActivity(String count) {
		if (recorder != null && recording){
			try {
				recorder.stop();
			} catch (Exception e) {
				// After a failed stop, finally still releases the recorder and this return skips
				// the save screen; with no active recording the method goes straight to launching.
				return;
			} finally {
				recorder.release();
				recorder = null;
				recording = false;
			}
		}
			// Modes 1 and 0 send the same extras as onRecordFinished, using the fileName and
			// musicName set by startRecording.
			if(mode ==1){
				Intent intent = new Intent(context, SaveMediaActivity.class);
				intent.putExtra("index", mode);
				intent.putExtra("FileName", fileName);
				intent.putExtra("MusicName", musicName);
				intent.putExtra("bookid", bookId);
				intent.putExtra("staffid", staffId);
				intent.putExtra("count", count);
				context.startActivity(intent);
			}else if(mode == 0){
				Intent intent = new Intent(context, SaveMediaActivity.class);
				intent.putExtra("index", mode);
				intent.putExtra("FileName", fileName);
				intent.putExtra("MusicName", musicName);
				intent.putExtra("bookid", bookId);
				intent.putExtra("staffid", staffId);
				intent.putExtra("count", count);
				context.startActivity(intent);
			}
		}
}
