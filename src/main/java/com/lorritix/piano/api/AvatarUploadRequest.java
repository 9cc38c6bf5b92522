package com.lorritix.piano.api;

import com.lorritix.piano.app.PianoApp;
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
 * 上传头像图片：回复state为0时remark是新头像的地址
 */
public class AvatarUploadRequest extends NetworkRequest {

	public void uploadAvatar(String accountId, String token, File file) throws FileNotFoundException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("accountid", accountId);
		params.put("token", token);
		params.put("mechineid", PianoApp.deviceId);
		params.put("fun", "UploadAvatar");
		params.put("time", Calendar.getInstance().getTimeInMillis() / 1000 + "");
		params.put("sign", SignUtil.signParams(params));
		List<InputStream> files = new ArrayList<InputStream>();
		files.add(new FileInputStream(file));
		postMultipart("http://api.example/v1/User/UploadAvatar", params, files, this, FileType.PNG);
	}
}
