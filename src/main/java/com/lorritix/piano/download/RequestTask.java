/*
 * Runs one HTTP request on a new thread and hands the response body to a Handler as the message
 * object, tagged with the caller's what code. start2 spawns the thread and run calls request. A
 * POST without params goes through NetworkUtil.postRequest; with params, it uses a client with a
 * 10 s connect and 20 s read timeout and a UTF-8 form body.
 */
package com.lorritix.piano.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorritix.piano.app.AppConstants;
import com.lorritix.piano.transfer.NetworkUtil;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class RequestTask implements Runnable{
	
	private List params;
	private String url;
	private Handler handler;
	private String requestType;
	private int what;
	
	public RequestTask(Handler handler,String url,int what,String requestType) {
		this.url=url;
		this.params=null;
		this.handler=handler;
		this.what=what;
		this.requestType=requestType;
	}
	

	private void request() {
		String httpResult=null;
		if(requestType!=null&&requestType.equals(AppConstants.httpPost)) {
			if(this.params==null) {
				httpResult=NetworkUtil.postRequest(this.url);
			} else {
				try {
					BasicHttpParams httpParams = new BasicHttpParams();
					HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
					HttpConnectionParams.setSoTimeout(httpParams, 20000);
					DefaultHttpClient client = new DefaultHttpClient(httpParams);
		            HttpPost post = new HttpPost(this.url);
		            post.setEntity(new UrlEncodedFormEntity(params,"UTF-8"));
		            
					HttpResponse response = client.execute(post);
					httpResult = EntityUtils.toString(response.getEntity());
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		if(requestType!=null&&requestType.equals(AppConstants.httpGet)) {
			httpResult=NetworkUtil.getRequest(this.url);
		}
		
		// The message is sent even when the request failed or requestType matched neither
		// constant, in which case obj is null.
		Message msg=Message.obtain();
		msg.what=what;
		msg.obj=httpResult;
		handler.sendMessage(msg);
	}
	
	public void start2() {
		Thread th=new Thread(this);
		th.start();
	}


	@Override
	public void run() {
		// Looper.prepare throws if the thread already has a looper, so each run needs a fresh
		// thread, which start2 provides.
		Looper.prepare();
		request();
	}

}
