package com.lorritix.piano.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.violinstave.R;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 会话列表：每个聊天对象一行（昵称、未读数、最后一条消息），点击进入对话
 */
public class UserMessageActivity extends MessageScreen implements AdapterView.OnItemClickListener {

	private final List<EMConversation> conversations = new ArrayList<EMConversation>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_message);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView list = (ListView) findViewById(R.id.conversation_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
	}

	@Override
	void refresh() {
		Map contacts = PianoApp.getInstance().getContactList();
		conversations.clear();
		adapter.clear();
		for (EMConversation conversation : EMChatManager.getInstance().getAllConversations()) {
			EMMessage last = conversation.getLastMessage();
			if (last == null) {
				continue;
			}
			int unread = conversation.getUnreadMsgCount();
			conversations.add(conversation);
			adapter.add(ChatActivity.nameOf(contacts, conversation.getUserName()) + (unread > 0 ? " (" + unread + ")" : "")
					+ "：" + last.getText());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ChatActivity.class);
		intent.putExtra("userId", conversations.get(position).getUserName());
		startActivity(intent);
	}
}
