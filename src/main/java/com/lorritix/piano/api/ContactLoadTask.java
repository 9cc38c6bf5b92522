/*
 * Runs off the UI thread to load the chat SDK's groups and conversations, turn on roster use, read
 * the contact usernames and hand them to the owning ContactSync for upload; an EaseMobException at
 * any step ends the run silently and nothing is uploaded.
 */
package com.lorritix.piano.api;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

import java.util.List;

class ContactLoadTask implements Runnable {
	final ContactSync owner;

	ContactLoadTask(ContactSync owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			EMGroupManager.getInstance().loadAllGroups();
			EMChatManager.getInstance().loadAllConversations();

			EMChatManager.getInstance().getChatOptions().setUseRoster(true);
			List usernames = EMContactManager.getInstance()
					.getContactUserNames();
			owner.uploadFriends(usernames);
		} catch (EaseMobException e) {
		}
	}
}
