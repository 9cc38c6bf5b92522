/*
 * Requests a mail check code while a loading dialog is shown. requestMailCode shows the dialog and
 * posts a signed form with only the device id, platform and timestamp. Each callback cancels the
 * dialog and then sends messageWhat to the handler: null after a network failure, or the whole
 * reply as a JSON string after any reply.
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

import org.json.JSONException;
import org.json.JSONObject;

public class MailCodeRequest extends NetworkRequest implements ResponseCallback {
	private Context context;
	private Handler handler;
	private int messageWhat;
	private LoadingDialog loading;

	public MailCodeRequest(Context context, Handler handler, int what) {
		this.context = context;
		this.handler = handler;
		this.messageWhat = what;
		setCallback(this);
		loading = new LoadingDialog();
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
		try {
			String state = response.getString("state");
			if (state.equals("0")) {
				// Reading data only checks that the key exists. A missing key throws and is
				// printed, but the reply is still forwarded below.
				response.getString("data");
			} else {
				// A non-zero state shows the server's message text as a toast.
				Toast.makeText(context, response.getString("message"),
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		loading.dialog.cancel();
		Message message = new Message();
		message.what = this.messageWhat;
		message.obj = response.toString();
		handler.sendMessage(message);
	}

	public void requestMailCode() {
		Map<String, String> params = new HashMap<String, String>();
		long time = Calendar.getInstance().getTimeInMillis() / 1000;
		params.put("fun", "GetMailCheckCode");
		params.put("platform", "3");
		params.put("mechineid", PianoApp.deviceId);
		params.put("time", "" + time);
		params.put("sign", SignUtil.signParams(params));
		loading.show(context);
		post("http://service.example/v1/Account/GetMailCheckCode", params,
				this);
	}
}
