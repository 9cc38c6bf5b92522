/*
 * Main-thread dispatcher for BindingActivity that compares msg.what with the activity's message
 * ids to tell apart three kinds: a server state reply, a countdown tick from BindingCountdownRunnable,
 * and captcha image data.
 */
package com.lorritix.piano.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lorritix.piano.net2.AccountParser;
import com.lorritix.piano.transfer.DialogUtil;

class BindingHandler extends Handler {
	BindingHandler(BindingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == activity.stateMessage && msg.obj != null) {

			// parseStateMessage yields state and message; state "0" lets the activity continue
			// through onRequestSuccess, and the message is toasted either way.
			String[] statemessage = AccountParser.parseStateMessage(msg.obj
					.toString());
			if (statemessage != null) {
				if ("0".equals(statemessage[0])) {
					activity.onRequestSuccess();
					DialogUtil.showToast(activity, statemessage[1]);
				} else {
					DialogUtil.showToast(activity, statemessage[1]);
				}
			}
			// The network-error text arrives as msg.obj itself and is checked apart from the
			// parsed reply.
			if (msg.obj.toString().equals("网络不正常！")) {
				DialogUtil.showToast(activity, "网络不正常");
			}
		}
		if (msg.what == activity.countdownMessage) {
			// Positive seconds update the countdown label; at zero or below, the label hides and
			// the resend button returns.
			if (msg.arg1 > 0) {
				activity.countdownText.setText(msg.arg1
						+ "s后重新获取");
			} else {
				activity.resendButton.setVisibility(View.VISIBLE);
				activity.countdownText.setVisibility(View.GONE);
			}
		}
		if (msg.what == activity.captchaMessage && msg.obj.toString() != null) {
			byte[] imageBytes = AccountParser.decodeBase64Data(msg.obj
					.toString());
			// Null bytes mean decoding failed; otherwise the placeholder gives way to the decoded
			// captcha bitmap.
			if (imageBytes == null) {
				DialogUtil.showToast(activity, "获取验证码失败!");
			} else {
				activity.captchaPlaceholder.setVisibility(View.GONE);
				activity.captchaImage.setVisibility(View.VISIBLE);
				Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0,
						imageBytes.length);
				activity.captchaImage.setImageBitmap(bitmap);
			}

		}
	}

	final BindingActivity activity;
}
