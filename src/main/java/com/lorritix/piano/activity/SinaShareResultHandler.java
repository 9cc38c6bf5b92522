package com.lorritix.piano.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorritix.piano.database.PreferenceStore;

/**
 * Reports the result of a Sina Weibo post to WBsinoActivity. Only what 27 with a non-null obj is
 * handled: it stops the loading dialog if a send was pending and clears the sent flag. The string
 * "0" means success and closes the screen. Any other value is parsed as an int and compared with
 * codeOne to codeFive in order. codeOne and codeTwo show "sending too often" and "duplicate
 * content". codeThree to codeFive clear the stored Sina info and open OtherLoginMethodActivity
 * with whichway "sina" so the user signs in again, and everything else shows "send failed".
 */
class SinaShareResultHandler extends Handler {
	final WBsinoActivity activity;

	SinaShareResultHandler(WBsinoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj == null) {
		} else {
			if (msg.what == 27) {
				if (activity.sent) {
					activity.loadingDialog.stopLoading();
				}
				activity.sent = false;
				if (msg.obj != null) {
					// "0" is tested as a string before any parsing, so a code field equal to 0
					// would never be reached.
					if (msg.obj.equals("0")) {
						activity.finish();
						Toast.makeText(activity, "发送成功",
				                Toast.LENGTH_SHORT).show();
					} else if (Integer.parseInt(msg.obj.toString()) == activity.codeOne) {
						Toast.makeText(activity, "发送过于频繁",
				                Toast.LENGTH_SHORT).show();
					} else if (Integer.parseInt(msg.obj.toString()) == activity.codeTwo) {
						Toast.makeText(activity, "发送内容重复",
				                Toast.LENGTH_SHORT).show();
					} else if (Integer.parseInt(msg.obj.toString()) == activity.codeThree) {
						// The first matching code wins, so if two of codeThree to codeFive are
						// equal, only the earlier branch runs; all three branches do the same
						// work.
						PreferenceStore.getInstance().clearSinaToken();// 清除sina相关信息
						Toast.makeText(activity, "发送失败",
				                Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(activity.context,
								OtherLoginMethodActivity.class);
						intent.putExtra("whichway", "sina");
						intent.putExtra("where", "1");
						activity.context.startActivity(intent);
					} else if (Integer.parseInt(msg.obj.toString()) == activity.codeFour) {
						PreferenceStore.getInstance().clearSinaToken();// 清除sina相关信息
						Toast.makeText(activity, "发送失败",
				                Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(activity.context,
								OtherLoginMethodActivity.class);
						intent.putExtra("whichway", "sina");
						intent.putExtra("where", "1");
						activity.context.startActivity(intent);
					} else if (Integer.parseInt(msg.obj.toString()) == activity.codeFive) {
						PreferenceStore.getInstance().clearSinaToken();// 清除sina相关信息
						Toast.makeText(activity, "发送失败",
				                Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(activity.context,
								OtherLoginMethodActivity.class);
						intent.putExtra("whichway", "sina");
						intent.putExtra("where", "1");
						activity.context.startActivity(intent);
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
