/*
 * Uploads a teacher profile with up to five optional images as a signed multipart POST, run
 * synchronously on a worker thread through Apache HttpClient. startAddTeacher spawns an
 * AddTeacherTask that calls addTeacher. addTeacher shows the loading dialog, builds a plain map
 * used only to compute the signature, copies each value into a UTF-8 text part, adds the sign and
 * any non-null files, posts, and parses the body as JSON. Every outcome ends in onResponse or
 * onFailure, which cancel the dialog and send what 25 to the handler with a state/message map or
 * null.
 */
package com.lorritix.piano.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.transfer.SignUtil;
import com.lorritix.piano.dialog.LoadingDialog;

import java.io.File;
import java.net.ProxySelector;
import java.nio.charset.Charset;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AddTeacherRequest {
	private Context context;
	private Handler handler;
	private String url;
	private String funName;
	private String accountId;
	private String token;
	private String teacherName;
	private String gender;
	private String age;
	private String experience;
	private String teachObject;
	private String minPrice;
	private String maxPrice;
	private String contact;
	private String address;
	private String teachWay;
	private String graduate;
	private String remark;
	private String longitude;
	private String latitude;
	private File headFile;
	private File firstFile;
	private File secondFile;
	private File thirdFile;
	private File fourthFile;
	private HashMap result;
	private LoadingDialog dialog;
	
	public AddTeacherRequest(Context context, Handler handler,
			String accountId, String token, String teacherName, String gender,
			String age, String experience, String teachObject, String contact,
			String address,String longitude, String latitude, String minPrice,
			String maxPrice,String teachWay, String graduate,String remark, File headFile, File firstFile,
			File secondFile, File thirdFile, File fourthFile) {
		this.context = context;
		this.handler =handler;
		this.accountId = accountId;
		this.token = token;
		this.teacherName = teacherName;
		this.gender = gender;
		this.age = age;
		this.experience = experience;
		this.teachObject = teachObject;
		this.contact = contact;
		this.address = address;
		this.longitude=longitude;
		this.latitude = latitude;
		this.minPrice=minPrice;
		this.maxPrice = maxPrice;
		this.teachWay = teachWay;
		this.graduate = graduate;
		this.remark = remark;
		this.headFile = headFile;
		this.firstFile = firstFile;
		this.secondFile = secondFile;
		this.thirdFile = thirdFile;
		this.fourthFile = fourthFile;
		
		dialog=new LoadingDialog();
	}

	/**
	 * Returns at once; the request runs on a new thread, so results arrive only through the
	 * handler.
	 */
	public void startAddTeacher(){
		Thread thread=new Thread(new AddTeacherTask(this));
		thread.start();
	}
	
	

	/**
	 * Package-private so AddTeacherTask can call it; it blocks on network I/O, so it must not run
	 * on the main thread.
	 */
	final void addTeacher(){
		dialog.show(context);
		// This map feeds only the signature, so a field added to the multipart body must also be
		// put here to be covered by the sign.
		Map<String, String> param=new HashMap<String, String>();
		long timestamp =Calendar.getInstance().getTimeInMillis() / 1000;
		url="http://service.example/v1/BT/AddTeacher";
		funName="AddTeacher";
		param.put("accountid", accountId);
		param.put("token", token);
		param.put("teachername", teacherName);
		param.put("gender", gender);
		param.put("age", age);
		param.put("experience", experience);
		param.put("teachobject", teachObject);
		param.put("minprice", minPrice);
		param.put("maxprice", maxPrice);
		param.put("contact", contact);
		param.put("address", address);
		param.put("teachway", teachWay);
		param.put("graduate", graduate);
		param.put("remark", remark);
		param.put("lngitude", longitude);
		param.put("latitude", latitude);
		param.put("fun", funName);
		param.put("platform",  "3");
		param.put("appname", "violin");
		param.put("mechineid", PianoApp.deviceId);
		param.put("time", timestamp +"");
		
		// httpClient stays null until it is built, so the catch block shuts down only a client
		// that exists.
		MultipartEntity multipartEntity=new MultipartEntity();
		DefaultHttpClient httpClient=null;
		try {
			multipartEntity.addPart("accountid", new StringBody(accountId,Charset.forName("UTF-8")));
			multipartEntity.addPart("token", new StringBody(token,Charset.forName("UTF-8")));
			multipartEntity.addPart("teachername", new StringBody(teacherName,Charset.forName("UTF-8")));
			multipartEntity.addPart("gender", new StringBody(gender,Charset.forName("UTF-8")));
			multipartEntity.addPart("age", new StringBody(age,Charset.forName("UTF-8")));
			multipartEntity.addPart("experience", new StringBody(experience,Charset.forName("UTF-8")));
			multipartEntity.addPart("teachobject", new StringBody(teachObject,Charset.forName("UTF-8")));
			multipartEntity.addPart("minprice", new StringBody(minPrice,Charset.forName("UTF-8")));
			multipartEntity.addPart("maxprice", new StringBody(maxPrice,Charset.forName("UTF-8")));
			multipartEntity.addPart("contact", new StringBody(contact,Charset.forName("UTF-8")));
			multipartEntity.addPart("address", new StringBody(address,Charset.forName("UTF-8")));
			multipartEntity.addPart("teachway", new StringBody(teachWay,Charset.forName("UTF-8")));
			multipartEntity.addPart("graduate", new StringBody(graduate,Charset.forName("UTF-8")));
			multipartEntity.addPart("remark", new StringBody(remark,Charset.forName("UTF-8")));
			multipartEntity.addPart("lngitude", new StringBody(longitude,Charset.forName("UTF-8")));
			multipartEntity.addPart("latitude", new StringBody(latitude,Charset.forName("UTF-8")));
			multipartEntity.addPart("fun", new StringBody(funName,Charset.forName("UTF-8")));
			multipartEntity.addPart("platform", new StringBody("3",Charset.forName("UTF-8")));
			multipartEntity.addPart("appname", new StringBody("violin",Charset.forName("UTF-8")));
			multipartEntity.addPart("mechineid", new StringBody(PianoApp.deviceId,Charset.forName("UTF-8")));
			multipartEntity.addPart("time", new StringBody(timestamp+"",Charset.forName("UTF-8")));
			// Signed over the map above, which holds no files, so the image parts are not covered
			// by the sign.
			multipartEntity.addPart("sign", new StringBody(SignUtil.signParams(param),Charset.forName("UTF-8")));
			// Each image part is optional: a null file leaves that part out, e.g. giving only head
			// and first sends two file parts.
			if(headFile!=null){
				multipartEntity.addPart("head", new FileBody(headFile));
			}
			if(firstFile!=null){
				multipartEntity.addPart("first", new FileBody(firstFile));
			}
			if(secondFile!=null){
				multipartEntity.addPart("second",new FileBody(secondFile));
			}
			if(thirdFile!=null){
				multipartEntity.addPart("third",new FileBody(thirdFile));
			}
			if(fourthFile!=null){
				multipartEntity.addPart("fourth",new FileBody(fourthFile));
			}
			
			HttpParams httpParams=new BasicHttpParams();
			// Connect timeout of 10 s and read timeout of 60 s, both in milliseconds.
			HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
			HttpConnectionParams.setSoTimeout(httpParams, 60000);
			httpClient=new DefaultHttpClient(httpParams);
			// Routes through the JVM's default ProxySelector so system proxy settings apply.
			httpClient.setRoutePlanner(new ProxySelectorRoutePlanner(httpClient.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
			HttpPost post =new HttpPost(url);
			post.setEntity(multipartEntity);
			HttpResponse httpResponse=httpClient.execute(post);
			HttpEntity entity=httpResponse.getEntity();
			String result =EntityUtils.toString(entity);
			// Connections are released once the body is read, before JSON parsing, so a parse
			// failure leaves nothing open.
			httpClient.getConnectionManager().shutdown();
			JSONObject response=new JSONObject(result);
			onResponse(null, response);
		} catch (Exception e) {
			if(httpClient!=null){
				httpClient.getConnectionManager().shutdown();
			}
			onFailure(null, -1);
			
		}
		
		
	
		}
	

	/**
	 * Cancels the dialog and sends what 25 with null, the same code as a response, so the handler
	 * must check obj.
	 */
	public void onFailure(Object extra, int errorCode) {
		dialog.dialog.cancel();
		Message message=new Message();
		message.what=25;
		message.obj=null;
		handler.sendMessage(message);
	}


	public void onResponse(Object extra, JSONObject response) {
		dialog.dialog.cancel();
		String state=null;
		try {
			result=new HashMap<String, String>();               //将信息保存于map中
			
			// A missing state or message throws and sets the map to null, so the handler sees null
			// for a malformed reply just as for a failure.
			state= response.getString("state");
			result.put("state", state);
			result.put("message", response.getString("message"));
		} catch (JSONException e) {
			e.printStackTrace();
			result=null;
		}
		Message message=new Message();	
		message.what=25;
		message.obj=result;
		handler.sendMessage(message);
	}

}
