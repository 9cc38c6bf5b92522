/*
 * Fetches a book's download link with a blocking, signed form POST over HttpURLConnection and
 * returns the reply fields directly instead of through a callback, so callers must be off the main
 * thread. The returned map holds state, message and data from the JSON reply, or is null on a
 * non-200 status, a missing field or any exception.
 */
package com.lorritix.piano.api;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.transfer.SignUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BookDownloadUrlRequest extends NetworkRequest {
	 private String url5;
	 private String funName;
	 
	 public BookDownloadUrlRequest() {
		 url5 = "http://service.example/v1/Book/GetBookDownUrl";
		 funName = "GetBookDownUrl";
	 }
	 
	 public HashMap getBookDownloadUrl(String accountId, String bookId) {
		 HashMap result = new HashMap();
		 Map<String, String> params = new HashMap<String,String>();
		 long timestamp = Calendar.getInstance().getTimeInMillis() / 1000;
		 
		 // 将参数保存于params中
		 params.put("accountid", accountId);
		 params.put("bookid", bookId);
		 params.put("token", "");
		 params.put("fun", funName);
		 params.put("mechineid", PianoApp.deviceId);
		 params.put("time", timestamp+"");
		 // Signs every key put above; sign is added afterwards so it is not part of its own input.
		 String sign = SignUtil.signParams(params);    // 根据参数生成签名，加入params中
		 params.put("sign", sign);
		 
		 StringBuffer data = encodeParams(params, "UTF-8");
		 // getBytes() uses the platform default charset; Content-Length is taken from this array
		 // so it matches what is written.
		 byte[] bytes = data.toString().getBytes(); //将信息编码后转码为byte【】
		 HttpURLConnection conn = null;
		 try {
			 URL url = new URL(url5);
			 conn = (HttpURLConnection) url.openConnection();
			 // 10 s to connect and 20 s to read, in milliseconds.
			 conn.setConnectTimeout(10000);
			 conn.setReadTimeout(20000);
			 conn.setDoInput(true);
			 conn.setDoOutput(true);
			 conn.setRequestMethod("POST");
			 conn.setUseCaches(false);
			 conn.setRequestProperty("Content-Type",
					 "application/x-www-form-urlencoded");
			 conn.setRequestProperty("Content-Length",
					 String.valueOf(bytes.length));
			 OutputStream os = conn.getOutputStream();
			 try {
				 os.write(bytes);
				 os.flush();
			 } finally {
				 // Closed in finally so the stream is released even if the write fails.
				 os.close();
			 }
			 int resultcode = conn.getResponseCode();

			 if (200 == resultcode) {
				 InputStream responseStream = conn.getInputStream();
				 String response;
				 try {
					 response = readStream(responseStream);
				 } finally {
					 responseStream.close();
				 }

				 JSONObject responseJson = new JSONObject(response);
				 result.put("state", responseJson.getString("state"));
				 result.put("message", responseJson.getString("message"));
				 // getString throws if data is missing, which lands in the Exception catch and
				 // makes the method return null.
				 result.put("data", responseJson.getString("data"));

			 } else {
				 result = null;
			 }
		 } catch (java.net.MalformedURLException ee) {
			 result = null;
			 ee.printStackTrace();
		 } catch (java.io.IOException ed) {
			 result = null;
			 ed.printStackTrace();
		 } catch (Exception ex) {
			 result = null;
			 ex.printStackTrace();
		 } finally {
			 // conn is null only if the URL or openConnection failed; otherwise it is disconnected
			 // on every path.
			 if (conn != null) {
				 conn.disconnect();
			 }
		 }
		 return result;
	 }
}
