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
 * 上传手机里留着的录音：文件和作品一次交上，回复交给setCallback设置的回调
 */
public class RecordAmrUploader extends NetworkRequest {

	private static final String UPLOAD_URL = "http://service.example/v1/RecordVideo/UploadAmr";

	public void upload(String accountId, String deviceId, String token, File file, String md5, String name,
			String date) throws FileNotFoundException {
		List<InputStream> streams = new ArrayList<InputStream>();
		streams.add(new FileInputStream(file));
		Map<String, String> params = new HashMap<String, String>();
		params.put("accountid", accountId);
		params.put("token", token);
		params.put("mechineid", deviceId);
		params.put("md5", md5);
		params.put("name", name);
		params.put("date", date);
		params.put("fun", "UploadAmr");
		params.put("time", Calendar.getInstance().getTimeInMillis() / 1000 + "");
		params.put("sign", SignUtil.signParams(params));
		postMultipart(UPLOAD_URL, params, streams, this, FileType.AMR);
	}
}
