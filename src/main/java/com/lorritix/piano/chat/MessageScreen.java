package com.lorritix.piano.chat;

import android.app.Activity;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMEventListener;
import com.easemob.chat.EMMessage;

/**
 * 聊天界面的共同部分：显示期间收到新消息时刷新
 */
abstract class MessageScreen extends Activity implements EMEventListener {

	final Runnable refresher = new Runnable() {
		@Override
		public void run() {
			refresh();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		EMChatManager.getInstance().registerEventListener(this);
		refresh();
	}

	@Override
	protected void onPause() {
		EMChatManager.getInstance().unregisterEventListener(this);
		super.onPause();
	}

	@Override
	public void onEvent(EMMessage message) {
		runOnUiThread(refresher);
	}

	abstract void refresh();
}
