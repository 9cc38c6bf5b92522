package com.lorritix.piano.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.violinstave.R;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.util.Map;

/**
 * 与一个聊天用户（extra "userId"）的对话：显示消息，发送文字，收到的回复随即显示
 */
public class ChatActivity extends MessageScreen implements View.OnClickListener {

	private String toChatUsername;
	private EMConversation conversation;
	private ArrayAdapter<String> adapter;
	private EditText input;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		toChatUsername = getIntent().getStringExtra("userId");
		conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		title = (TextView) findViewById(R.id.chat_title);
		input = (EditText) findViewById(R.id.chat_input);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		((ListView) findViewById(R.id.chat_list)).setAdapter(adapter);
		findViewById(R.id.chat_send).setOnClickListener(this);
	}

	/**
	 * 发送输入的文字
	 */
	@Override
	public void onClick(View v) {
		final String text = input.getText().toString().trim();
		if (text.length() == 0) {
			return;
		}
		input.setText("");
		EMChatManager.getInstance().sendMessage(EMMessage.createTxtSendMessage(text, toChatUsername), new EMCallBack() {
			@Override
			public void onSuccess() {
				runOnUiThread(refresher);
			}

			@Override
			public void onError(int code, String message) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(ChatActivity.this, "发送失败：" + text, Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	/**
	 * 显示对话的全部消息，并标为已读
	 */
	@Override
	void refresh() {
		Map contacts = PianoApp.getInstance().getContactList();
		title.setText(nameOf(contacts, toChatUsername));
		adapter.clear();
		for (EMMessage message : conversation.getAllMessages()) {
			adapter.add(nameOf(contacts, message.getFrom()) + "：" + message.getText());
		}
		conversation.resetUnreadMsgCount();
	}

	/**
	 * 联系人的昵称，没有时用用户名
	 */
	static String nameOf(Map contacts, String username) {
		User user = (User) contacts.get(username);
		return user == null || TextUtils.isEmpty(user.getNick()) ? username : user.getNick();
	}
}
