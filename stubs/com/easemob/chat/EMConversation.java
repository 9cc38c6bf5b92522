/*
 * Stand-in for the Easemob chat SDK's conversation (the SDK can't be had here): the messages
 * between the logged-in user and one other, oldest first, kept by EMChatManager.
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

	private final String username;
	final List<EMMessage> messages = new ArrayList<EMMessage>();

	EMConversation(String username) {
		this.username = username;
	}

	public String getUserName() {
		return username;
	}

	public List<EMMessage> getAllMessages() {
		synchronized (EMChatManager.getInstance()) {
			return new ArrayList<EMMessage>(messages);
		}
	}

	public EMMessage getLastMessage() {
		synchronized (EMChatManager.getInstance()) {
			return messages.isEmpty() ? null : messages.get(messages.size() - 1);
		}
	}

	public int getUnreadMsgCount() {
		int count = 0;
		for (EMMessage message : getAllMessages()) {
			count += message.unread ? 1 : 0;
		}
		return count;
	}

	/** Marks the conversation read, here and (on another thread) on the server. */
	public void resetUnreadMsgCount() {
		if (getUnreadMsgCount() == 0) {
			return;
		}
		for (EMMessage message : getAllMessages()) {
			message.unread = false;
		}
		new Thread(() -> {
			try {
				EMChatManager.getInstance().call("/chat/read", "with", username);
			} catch (EaseMobException e) {
				// the server keeps them unread until the next time
			}
		}, "chat read").start();
	}
}
