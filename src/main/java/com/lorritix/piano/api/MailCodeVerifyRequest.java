/*
 * Verifies an emailed code for a password reset. verifyMailCode shows a loading dialog and posts
 * the email and code with the device id, platform and timestamp, signed. onFailure cancels the
 * dialog, shows a toast and sends messageWhat with null; onSuccess forwards the reply as a JSON
 * string under the same code. The handler must read the reply's state itself, because no field is
 * checked here.
 */
package com.lorritix.piano.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.dialog.LoadingDialog;
import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.transfer.SignUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MailCodeVerifyRequest extends NetworkRequest implements
		ResponseCallback {

	private Context context;
	private Handler handler;
	private int messageWhat;
	private LoadingDialog loading;

	public MailCodeVerifyRequest(Context context, Handler handler, int what) {
		this.context = context;
		this.handler = handler;
		this.messageWhat = what;
		setCallback(this);
		loading = new LoadingDialog();

	}

	public void verifyMailCode(Context context, String email, String code) {
		Map<String, String> params = new HashMap<String, String>();
		long time = Calendar.getInstance().getTimeInMillis() / 1000;
		params.put("email", email);
		params.put("code", code);
		params.put("fun", "VerifyMailCodeForRestPassword");
		params.put("platform", "3");
		params.put("mechineid", PianoApp.deviceId);
		params.put("appname", "violin");
		params.put("time", "" + time);
		params.put("sign", SignUtil.signParams(params));
		// The dialog is shown against the context given to the constructor, not the context
		// argument of this method.
		loading.show(this.context);
		post("http://service.example/v1/Account/VerifyMailCodeForRestPassword",
				params, this);

	}

	@Override
	public void onFailure(Object arg0, int arg1) {
		loading.dialog.cancel();
		Toast.makeText(context, "网络不正常", Toast.LENGTH_SHORT).show();
		Message message = new Message();
		message.what = this.messageWhat;
		message.obj = null;
		handler.sendMessage(message);

	}

	@Override
	public void onSuccess(Object arg0, JSONObject response) {
		// A null reply sends nothing, but the last line still cancels the dialog.
		if (response != null) {
			loading.dialog.cancel();
			Message message = new Message();
			message.what = this.messageWhat;
			message.obj = response.toString();
			handler.sendMessage(message);
		}
		loading.dialog.cancel();
	}

}
