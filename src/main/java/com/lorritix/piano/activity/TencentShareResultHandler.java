/*
 * Reports the result of a Tencent Weibo post to WBTentActivity. Only what 26 with a non-null obj
 * is handled: it stops the loading dialog if a send was pending, clears the sent flag, and then
 * acts on the result code. On auth failure it clears the stored Tencent auth and account and opens
 * OtherLoginMethodActivity with whichway "tencent" and where "1". On success it closes the screen,
 * and other codes only show a toast.
 */
package com.lorritix.piano.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorritix.piano.database.PreferenceStore;

class TencentShareResultHandler extends Handler {
	final WBTentActivity activity;

	TencentShareResultHandler(WBTentActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj == null) {

		} else {
			if (msg.what == 26) {
				// sent guards stopLoading so that a result arriving without a pending send does
				// not touch the dialog.
				if (activity.sent) {
					activity.loadingDialog.stopLoading();
				}
				activity.sent = false;
				if (msg.obj != null) {
					// The codes are compared with String.equals, so obj must be a String: an
					// Integer 1 matches no branch and falls to the general "send failed" toast.
					if (msg.obj.equals("1")) {// 授权失败
						PreferenceStore.getInstance().clearTencentToken();
						PreferenceStore.getInstance().clearTencentOpenId();
						Toast.makeText(activity, "授权失败", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(activity.context,
								OtherLoginMethodActivity.class);
						intent.putExtra("whichway", "tencent");
						intent.putExtra("where", "1");
						activity.startActivity(intent);
					} else if (msg.obj.equals("2")) {// 发送成功
						Toast.makeText(activity, "发送成功",
				                Toast.LENGTH_SHORT).show();
						activity.finish();
					} else if (msg.obj.equals("3")) {// 发送过于频繁
						Toast.makeText(activity, "发送频率过高",
				                Toast.LENGTH_SHORT).show();
					} else if (msg.obj.equals("4")) {// 发送失败
						Toast.makeText(activity, "发送失败",
				                Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(activity, "发送失败",
				                Toast.LENGTH_SHORT).show();

					}
				} else {
					Toast.makeText(activity, "网络不正常", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
