/*
 * Runs RegisterActivity's background results on the handler's thread, branching on msg.what into
 * the register reply, the verification-code countdown, the login reply (what 6) and the captcha
 * image. Each branch reads msg.obj as a string. These are independent ifs rather than else-ifs, so
 * a what value equal to several of the activity's codes runs every matching branch.
 */
package com.lorritix.piano.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lorritix.piano.database.AccountSaver;
import com.lorritix.piano.net2.AccountParser;
import com.lorritix.piano.transfer.DialogUtil;
import com.lorritix.violinstave.R;

import org.json.JSONObject;

class RegisterHandler extends Handler {
	final RegisterActivity activity;

	RegisterHandler(RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == activity.registerWhat) {
			if (msg.obj != null) {
				// parseStateMessage yields a state and a message. State "0" calls
				// onRegisterSuccess before the toast, and any other state only shows the message.
				// A null result shows nothing here.
				String[] s = AccountParser.parseStateMessage(msg.obj.toString());
				if (s != null) {
					if (s[0].equals("0")) {
						activity.onRegisterSuccess();
						DialogUtil.showToast(activity, s[1]);
					} else {
						DialogUtil.showToast(activity, s[1]);
					}
				}
				// This exact text is treated as a network error and answered with the generic
				// network toast, independently of the parse above.
				if (msg.obj.toString().equals("网络异常！")) {
					DialogUtil.showToast(activity, "网络不正常");
				}
			} else {
				DialogUtil.showToast(activity, "网络不正常");
			}
		}

		// 更新倒计时
		if (msg.what == activity.countdownWhat) {
			// arg1 carries the seconds left. At 0 or below, the send-code button is re-enabled,
			// its label and background are restored, and the countdown is hidden.
			if (msg.arg1 > 0)
				activity.countdownText.setText("(" + msg.arg1 + "s)后");
			else {
				activity.sendCodeText.setText("获取验证码");
				activity.countdownText.setVisibility(View.GONE);
				activity.sendCodeButton.setEnabled(true);
				activity.sendCodeButton.setBackgroundResource(R.drawable.phone_number_icon);
			}
		}

		if (msg.what == 6) {
			if (msg.obj != null) {
				if (msg.obj.toString() != null) {
					try {
						// The raw login JSON is saved first, and a failure there is swallowed, so
						// the reply is still parsed and handed to onAccountReceived.
						AccountSaver.saveLoginResponse(new JSONObject(msg.obj
								.toString()));
					} catch (Exception exception) {
					}
					// 调用AccountParser的parseAccount()方法解析账号信息
					activity.account = AccountParser.parseLoginResult(
							msg.obj.toString());

					activity.onAccountReceived(activity, activity.account);
				}
			} else {
				DialogUtil.showToast(activity, "网络不正常");
				// Only this null-reply path dismisses the progress dialog within this handler.
				DialogUtil.dismissDialog();
			}
		}

		if (msg.what == activity.captchaWhat) {
			if (msg.obj != null) {
				if (msg.obj.toString() != null) {
					if (msg.obj.toString().equals("网络异常！")) {
						DialogUtil.showToast(activity, "网络不正常");
					} else {
						// The reply is treated as Base64 image data. A null decode result means
						// failure; otherwise the bytes become a Bitmap shown in place of the
						// placeholder.
						byte[] array = AccountParser
								.decodeBase64Data(msg.obj.toString());
						if (array == null) {
							DialogUtil.showToast(activity, "获取验证码失败!");
						} else {

							activity.captchaPlaceholder
									.setVisibility(View.INVISIBLE);
							activity.captchaImage.setVisibility(View.VISIBLE);
							Bitmap bitmap = BitmapFactory.decodeByteArray(
									array, 0, array.length);
							activity.captchaImage.setImageBitmap(bitmap);
						}
					}
				}
			}
		}
	}
}
