/*
 * Sends an add-brand form to the server as a signed multipart upload with one photo, and reports
 * the outcome to a Handler. The constructor stores every form value and the photo file and
 * registers the object as its own callback. addBrand builds the parameter map, signs it, opens the
 * photo as a stream, shows the loading dialog and posts. Either callback cancels that dialog and
 * sends a Message with what 24, carrying a state/message map for a parsed reply or null for a
 * failure or an unparsable reply.
 */
package com.lorritix.piano.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.net.FileType;
import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.transfer.SignUtil;
import com.lorritix.piano.dialog.LoadingDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBrandRequest extends NetworkRequest implements ResponseCallback{
	/**
	 * Endpoint and fun name are set inside addBrand, not in the constructor, so both are null
	 * until it runs.
	 */
	private String url4;
	private String funName;
	private Context context;
	private Handler handler;
	private String accountId;
	private String token;
	private String brandName;
	private String contact;
	private String address;
	private String longitude;
	private String latitude;
	private String minPrice;
	private String maxPrice;
	private String earliestTime;
	private String latestTime;	
	private String rdRemark;
	private String remark;
	private File photoFile;
	private LoadingDialog dialog;
	/**
	 * Last parsed reply; rebuilt on each success and set to null when a field is missing.
	 */
	private HashMap result;
	
	public AddBrandRequest(Context context, Handler handler,String accountId,
			String token, String brandName, String contact, String address,
			String longitude, String latitude, String minPrice,
			String maxPrice, String earliestTime, String latestTime,
			String rdRemark, String remark, File photoFile) {
		this.context = context;
		this.handler = handler;
		this.accountId= accountId;
		this.token = token;
		this.brandName = brandName;
		this.contact=contact;
		this.address=address;
		this.longitude = longitude;
		this.latitude = latitude;
		this.minPrice = minPrice;
		this.maxPrice = maxPrice;
		this.earliestTime = earliestTime;
		this.latestTime = latestTime;
		this.rdRemark = rdRemark;
		this.remark = remark;
		this.photoFile = photoFile;
		
		// Registers this object with the base request through setCallback; it also implements both
		// callbacks below.
		setCallback(this);
		dialog=new LoadingDialog();
	}
	/**
	 * Closes the dialog shown by addBrand and sends what 24 with a null obj, the same code used on
	 * success, so the handler tells the cases apart only by obj.
	 */
	@Override
	public void onFailure(Object extra, int errorCode) {
		dialog.dialog.cancel();
		Message message=new Message();
		message.what=24;
		message.obj=null;
		handler.sendMessage(message);
	}

	@Override
	public void onSuccess(Object extra, JSONObject response) {
		dialog.dialog.cancel();
		String state=null;
		try {
			result=new HashMap<String, String>();               //将信息保存于map中
			
			// getString throws JSONException if state or message is missing, which turns the whole
			// map into null below.
			state= response.getString("state");
			result.put("state", state);
			result.put("message", response.getString("message"));
		} catch (JSONException e) {
			e.printStackTrace();
			result=null;
		}
		Message message=new Message();	
		message.what=24;
		message.obj=result;
		handler.sendMessage(message);
	}
	public void addBrand(){
		Map<String, String> param=new HashMap<String, String>();
		// Whole seconds since the epoch, e.g. 12,345 ms gives 12.
		long timestamp =Calendar.getInstance().getTimeInMillis() / 1000;
		url4="http://service.example/v1/BT/AddBrand";
		funName="AddBrand";
		
		param.put("accountid", accountId);
		param.put("token", token);
		param.put("brandname", brandName);
		param.put("contact", contact);
		param.put("address", address);
		param.put("minprice",minPrice);
		param.put("maxprice", maxPrice);
		param.put("earlytime", earliestTime);
		param.put("latestime", latestTime);
		param.put("rdremark", rdRemark);
		param.put("remark", remark);
		param.put("lngitude", longitude);
		param.put("latitude", latitude);
		param.put("fun", funName);
		param.put("platform",  "3");
		param.put("appname", "violin");
		param.put("mechineid", PianoApp.deviceId);
		param.put("time", timestamp +"");
		
		// Signs every key put above; sign itself is added afterwards so it is not part of its own
		// input.
		String sign = SignUtil.signParams(param);             //根据参数生成签名，加入params中
		param.put("sign", sign);
		
		// If the photo cannot be opened the error is only printed and the list stays empty, so the
		// upload still goes out without a file.
		List<InputStream> filePaths = new ArrayList<InputStream>();
		try {                                                //将文件转换为流文件
			filePaths.add(new FileInputStream(photoFile));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		// Shown just before the post so that the cancel in either callback closes it.
		dialog.show(context);
		postMultipart(url4, param, filePaths, this, FileType.PNG);
	}
	
}
