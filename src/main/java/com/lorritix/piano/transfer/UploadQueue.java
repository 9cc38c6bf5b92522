/*
 * Runs a background loop that takes file paths from PianoApp.pendingList one at a time and starts
 * an upload for each, using the settings stored for that path in PianoApp.stateMap. The shared
 * static flags steer the loop, which dispatches only while uploads are enabled and none is in
 * progress. Each upload method builds a RecordFileUploader with a callback holding this queue and
 * the file, starts the transfer and caches the uploader in PianoApp.cacheMap under the file's
 * stem. Every pass ends by messaging the optional handler and sleeping.
 */
package com.lorritix.piano.transfer;

import android.os.Handler;

import com.lorritix.piano.api.RecordFileUploader;
import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.model.SettingsBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Calendar;

public class UploadQueue implements Runnable {	

	/**
	 * Set once the current path has been dispatched and cleared when the next path is taken, so no
	 * path is dispatched twice.
	 */
	public boolean taskStarted;	
	private Thread workerThread;
	private int intervalMs = 200;
	private Handler handler;
	
	/**
	 * Static, so every instance and any other code share these values; in this class uploading is
	 * only ever set to true.
	 */
	public static boolean running = true;
	public static boolean uploading = false;
	public static boolean uploadEnabled = false;
	public static String currentFilePath;
	
	/**
	 * Returns the file's MD5 as 32 lowercase hex digits, read in 1024-byte chunks, or null if the
	 * path is not a regular file or reading fails.
	 */
	public static String computeMd5(File file) {
		MessageDigest md5 = null;
		String value = null;

		if (file.isFile()) {
			byte[] buffer = new byte[1024];
			try {
				md5 = MessageDigest.getInstance("MD5");
				FileInputStream in = new FileInputStream(file);
				int len;
				while ((len = in.read(buffer, 0, 1024)) != -1) {
					md5.update(buffer, 0, len);
				}
				in.close();
				value = new BigInteger(1, md5.digest()).toString(16);
				// BigInteger drops leading zeros, so a digest whose first byte is 0x0a prints 31
				// digits and gets one "0" prepended.
				while (value.length() < 32) {					
					value = "0" + value;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return value;		
	}
	
	/**
	 * Passes 2 to uploadTransfer when type is above 1 and 1 otherwise, with the time stamp as a
	 * decimal string. Any exception is swallowed, and a failure before the put leaves no uploader
	 * cached.
	 */
	private void uploadBySource(File file,
								int type,
								String fileName,
								String musicUrl,
								String categoryId,
								long timeStamp,
								int fileType){
		
		RecordFileUploader uploader = new RecordFileUploader();	
		uploader.setCallback(new RetryUploadCallback(this, file, type,
				timeStamp));
		try {
			String strFileName = getFileStem(file.getPath());
			
			// Only type 2 trims: a stem longer than 13 characters loses its last 13, so
			// "abcdefghijklmnopq" becomes "abcd".
			if (strFileName.length() > 13 && type == 2) {
				strFileName = strFileName.substring(0, strFileName.length() - 13); 
			}
			
			if (type > 1) {
				uploader.uploadTransfer(PreferenceStore.getInstance().getAccountId(),
						PreferenceStore.getInstance().getToken(),
						PianoApp.deviceId, 2, file, strFileName,
						timeStamp + "", "1", "");
			} else {
				uploader.uploadTransfer(PreferenceStore.getInstance().getAccountId(),
						PreferenceStore.getInstance().getToken(),
						PianoApp.deviceId, 1, file, strFileName,
						timeStamp + "", "1", "");
			}			
			// The cache key is the untrimmed stem, not the shortened name sent.
			PianoApp.cacheMap.put(getFileStem(file.getPath()), uploader);
		} catch (Exception e) {
			
		}		
	}
	
	/**
	 * Sends a video record with place and remark "0", the fixed string "2" and the file's MD5,
	 * after the 13-character trim, which here applies to every type.
	 */
	final void uploadById(File file, String bookID, long timeStamp,	int fileType) {
		RecordFileUploader uploader = new RecordFileUploader();	
		uploader.setCallback(new DeleteRecordUploadCallback(this, file, fileType));
		try {
			String strFileName = getFileStem(file.getPath());
			if (strFileName.length() > 13) {
				strFileName = strFileName.substring(0, strFileName.length() - 13); 
			}			
			uploader.uploadVideoRecord(timeStamp,
					PreferenceStore.getInstance().getAccountId(), 
					PreferenceStore.getInstance().getToken(),					
					PianoApp.deviceId,
					strFileName,
					"0",
					"0",							
					bookID + "",
					"2", computeMd5(file), file);
			PianoApp.cacheMap.put(getFileStem(file.getPath()), uploader);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Like uploadById, but it sends the full stem, the given place and remark, and "1".
	 */
	final void uploadWithMeta(File file, String place, String remark,
							  String bookID, long timeStamp, int fileType){
		
		RecordFileUploader uploader = new RecordFileUploader();	
		uploader.setCallback(new ClearRecordUploadCallback(this, file,	fileType));	
		try {
			String strFileName = getFileStem(file.getPath());				
			uploader.uploadVideoRecord(timeStamp, PreferenceStore.getInstance().getAccountId(), 
					PreferenceStore.getInstance().getToken(), 
					PianoApp.deviceId, strFileName, place, remark, bookID + "",
					"1", computeMd5(file), file);
			PianoApp.cacheMap.put(getFileStem(file.getPath()), uploader);
		} catch (FileNotFoundException e) {				
			e.printStackTrace();				
		}
	}
	
	final void uploadWithTitle(String placeUrl,
			                   String musicUrl,
			                   String categoryId,
			                   File file,
			                   String md5,
			                   String title, 
			                   String time, 
			                   int fileType) {
		
		String uploadDate = "";
		// A null or empty time falls back to the current epoch seconds, so 12345678 ms gives
		// "12345"; the title is also trimmed by 13 characters when it is longer than 13.
		if (time != null && !time.equals("")) {
			uploadDate = time;
		} else {
			uploadDate = ((long) Calendar.getInstance().getTimeInMillis() / 1000) + "";
		}
		
		RecordFileUploader uploader = new RecordFileUploader();	
		uploader.setCallback(new ResetRecordUploadCallback(this, file,	fileType));	
		
		String strFileName = title;
		try {
			if (strFileName.length() > 13) {
				strFileName = strFileName.substring(0, strFileName.length() - 13); 
			}			
			uploader.uploadAmrRecordByTimeText(placeUrl, musicUrl, categoryId, 
					file, md5, strFileName, uploadDate);
			PianoApp.cacheMap.put(getFileStem(file.getPath()), uploader);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Passes its arguments straight through, using number as the upload date with the same
	 * epoch-seconds fallback.
	 */
	final void uploadWithDetails(String bookId,	String AccountName,	String bookName, File file,	String md5,
			String accountId, String softId, String staffCategory, String number, String teacherName, int fileType) {
	
		String uploadDate = "";
		if (number != null && !number.equals("")) {
			uploadDate = number;
		} else {
			uploadDate = ((long) Calendar.getInstance().getTimeInMillis() / 1000) + "";
		}

		RecordFileUploader uploader = new RecordFileUploader();
		uploader.setCallback(new ResetFirstRecordUploadCallback(this, file, fileType));
		try {				
			uploader.uploadMediaRecord(bookId,
									   AccountName,
									   bookName, 
									   file,
									   md5, 
									   accountId, 
									   softId,
									   staffCategory, uploadDate,
									   teacherName);
			PianoApp.cacheMap.put(getFileStem(file.getPath()), uploader);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the text between the last "/" and the last ".", so "/sdcard/rec/take1.amr" gives
	 * "take1". It returns null when either character is absent.
	 */
	public String getFileStem(String fileFullName) {

		int i = fileFullName.lastIndexOf("/");
		int j = fileFullName.lastIndexOf(".");

		String stem = null;
		if (i != -1 && j != -1) {
			stem = fileFullName.substring(i + 1, j);
		}
		return stem;
	}
	
	/**
	 * A finished Thread cannot be restarted, so a new one is created when the old one is missing
	 * or has ended.
	 */
	public void start() {
		running = true;
		if (workerThread == null || !workerThread.isAlive()) {
			workerThread = new Thread(this);
		}
		if (!workerThread.isAlive()) {
			try {
				workerThread.start();
			} catch (Exception e) {

			}
		}

	}	
	
	public void setHandler(Handler handler){
		this.handler = handler;
	}
	
	@Override
	public void run() {
		while (running) {
			try {
				// While uploading is true nothing new is dispatched, but the pass still messages
				// the handler and sleeps.
				if (uploadEnabled && (!uploading)) {			
					// Both flags are set before the upload call, so later passes skip this branch.
					if (!taskStarted && PianoApp.stateMap != null  
							 && PianoApp.stateMap.size() > 0  
							 && currentFilePath != null){
						taskStarted = true;
						uploading = true;

						// Values come from differently named getters: image URL gives the account
						// id, link URL the book name, subtitle the account name, code the remark,
						// note the teacher name, extra the staff id, tag the book id, summary the
						// upload date, count the file type and title the path.
						String AccountID = ((SettingsBean) PianoApp.stateMap.get(currentFilePath)).getImageUrl();
						String BookName = ((SettingsBean) PianoApp.stateMap.get(currentFilePath)).getLinkUrl();
						String AccountName = ((SettingsBean) PianoApp.stateMap.get(currentFilePath)).getSubtitle();
						String Remark = ((SettingsBean) PianoApp.stateMap.get(currentFilePath)).getCode();								
						String TeacherName = ((SettingsBean) PianoApp.stateMap.get(currentFilePath)).getNote();
						String StaffID = ((SettingsBean) PianoApp.stateMap.get(currentFilePath)).getExtra();
						String BookID = ((SettingsBean) PianoApp.stateMap.get(currentFilePath)).getTag();
						String UploadDate = ((SettingsBean) PianoApp.stateMap.get(currentFilePath)).getSummary();
						Boolean status = ((SettingsBean) PianoApp.stateMap.get(currentFilePath)).isEnabled();
						int FileType = ((SettingsBean) PianoApp.stateMap.get(currentFilePath)).getCount();	

						File file = new File(((SettingsBean) PianoApp.stateMap.get(currentFilePath)).getTitle());
						// getDate picks the kind "0" to "3", and isEnabled chooses the specific
						// method or uploadBySource with that kind as its type. A non-numeric
						// upload date throws NumberFormatException, which this loop does not
						// catch.
						if (((SettingsBean) PianoApp.stateMap.get(currentFilePath)).getDate().equals("0")){
							if (status){
								uploadWithDetails(AccountID, BookName, AccountName, file, computeMd5(file),								
										Remark, TeacherName, StaffID, UploadDate, BookID, FileType);								
							} else {
								uploadBySource(file, 0, TeacherName, StaffID, BookID,
										Long.parseLong(UploadDate), FileType);								
							}
						} else if (((SettingsBean) PianoApp.stateMap.get(currentFilePath)).getDate().equals("1")){
							if (status){
								uploadWithTitle(AccountID, BookName, AccountName, file, computeMd5(file),
								Remark, UploadDate, FileType);								
							} else {
								uploadBySource(file, 1, TeacherName, StaffID, BookID,
										Long.parseLong(UploadDate), FileType);								
							}
						} else if (((SettingsBean) PianoApp.stateMap.get(currentFilePath)).getDate().equals("2")){
							if (status){
								uploadById(file, BookID, Long.parseLong(UploadDate), FileType);		
							} else {
								uploadBySource(file, 2, TeacherName, StaffID, BookID,
										Long.parseLong(UploadDate), FileType);								
							}
						} else if (((SettingsBean) PianoApp.stateMap.get(currentFilePath)).getDate().equals("3")){
							if (status){
							uploadWithMeta(file, TeacherName, StaffID, BookID,	Long.parseLong(UploadDate), FileType);									
							} else {
								uploadBySource(file, 3, TeacherName, StaffID, BookID,
										Long.parseLong(UploadDate), FileType);								
							}							
						}	
						
						// Drops the dispatched path from pendingList so a later pass can take a
						// new head.
						if (PianoApp.pendingList != null){
							for (int j = 0; j < PianoApp.pendingList.size(); j ++){
								if (((String) PianoApp.pendingList.get(j)).equals(currentFilePath)){
									PianoApp.pendingList.remove(j);
								}
							}
						}							
					}
					else if (PianoApp.pendingList != null
							  && PianoApp.pendingList.size() > 0){												
						// Clearing taskStarted lets the next pass dispatch this head.
						currentFilePath = (String) PianoApp.pendingList.get(0);
						taskStarted = false;				
					}
					else{							
						// With nothing pending, the loop ends after this pass, and start() must be
						// called to run it again.
						running = false;
						currentFilePath = null;
					}
				} 	
				// The message is sent on every pass, whether or not anything was dispatched.
				if (handler != null){
					handler.sendEmptyMessage(0);
				}
				Thread.sleep(intervalMs);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}		
	}
			
}
