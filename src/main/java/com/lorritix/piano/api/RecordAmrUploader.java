package com.lorritix.piano.api;

import com.lorritix.piano.net.FileType;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

/**
 * 上传手机里留着的录音：文件和作品一次交上，回复交给setCallback设置的回调
 */
public class RecordAmrUploader extends RecordFileUploader {

	private static final String UPLOAD_URL = "http://service.example/v1/RecordVideo/UploadAmr";

	public void upload(String accountId, String deviceId, String token, File file, String md5, String name,
			String date) throws FileNotFoundException {
		Map<String, String> params = account(accountId, token, deviceId);
		params.put("md5", md5);
		params.put("name", name);
		params.put("date", date);
		send(UPLOAD_URL, "UploadAmr", params, file, FileType.AMR);
	}
}
