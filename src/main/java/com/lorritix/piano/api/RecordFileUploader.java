package com.lorritix.piano.api;

import com.lorritix.piano.net.FileType;
import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.transfer.SignUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传录音(amr)和录像(mp4)文件，回复交给setCallback设置的回调
 */
public class RecordFileUploader extends NetworkRequest {

	private static final String UPLOAD_URL = "http://service.example/v1/RecordVideo/UploadFile";

	public void upload(String accountId, String token, String deviceId, int type, File file, String name,
			String path, String kind, String remark) throws FileNotFoundException {
		Map<String, String> params = account(accountId, token, deviceId);
		params.put("type", type + "");
		params.put("name", name);
		params.put("path", path);
		params.put("kind", kind);
		params.put("remark", remark);
		send(params, file, type > 1 ? FileType.MP4 : FileType.AMR);
	}

	public void uploadTransfer(String accountId, String token, String deviceId, int type, File file, String name,
			String path, String kind, String remark) throws FileNotFoundException {
		upload(accountId, token, deviceId, type, file, name, path, kind, remark);
	}

	public void uploadVideoRecord(long time, String accountId, String token, String deviceId, String name,
			String place, String remark, String bookId, String kind, String md5, File file)
			throws FileNotFoundException {
		Map<String, String> params = account(accountId, token, deviceId);
		params.put("date", time + "");
		params.put("name", name);
		params.put("place", place);
		params.put("remark", remark);
		params.put("bookid", bookId);
		params.put("kind", kind);
		params.put("md5", md5);
		send(params, file, FileType.MP4);
	}

	public void uploadAmrRecordByTimeText(String accountId, String deviceId, String token, File file, String md5,
			String name, String date) throws FileNotFoundException {
		Map<String, String> params = account(accountId, token, deviceId);
		params.put("md5", md5);
		params.put("name", name);
		params.put("date", date);
		send(params, file, FileType.AMR);
	}

	public void uploadMediaRecord(String accountId, String deviceId, String token, File file, String md5,
			String name, String note, String extra, String date, String tag) throws FileNotFoundException {
		Map<String, String> params = account(accountId, token, deviceId);
		params.put("md5", md5);
		params.put("name", name);
		params.put("note", note);
		params.put("extra", extra);
		params.put("date", date);
		params.put("tag", tag);
		send(params, file, FileType.MP4);
	}

	/**
	 * 取消上传
	 */
	public boolean isUploadReady() {
		return cancel();
	}

	static Map<String, String> account(String accountId, String token, String deviceId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("accountid", accountId);
		params.put("token", token);
		params.put("mechineid", deviceId);
		return params;
	}

	private void send(Map<String, String> params, File file, FileType fileType) throws FileNotFoundException {
		send(UPLOAD_URL, "UploadFile", params, file, fileType);
	}

	void send(String url, String fun, Map<String, String> params, File file, FileType fileType)
			throws FileNotFoundException {
		List<InputStream> streams = new ArrayList<InputStream>();
		streams.add(new FileInputStream(file));
		params.put("fun", fun);
		params.put("time", Calendar.getInstance().getTimeInMillis() / 1000 + "");
		params.put("sign", SignUtil.signParams(params));
		postMultipart(url, params, streams, this, fileType);
	}
}
