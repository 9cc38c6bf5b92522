/*
 * Stand-in for the Easemob chat SDK's contact manager (the SDK can't be had here): the logged-in
 * user's contacts and blacklist as the chat part of the backend stand-in keeps them (see
 * EMChatManager). Messages from users on the saved blacklist are not taken in.
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {

	private static final EMContactManager instance = new EMContactManager();

	private volatile List<String> blackList = new ArrayList<String>();

	public static EMContactManager getInstance() {
		return instance;
	}

	/** The chat ids of the user's contacts, when the chat server keeps them (the roster option). */
	public List<String> getContactUserNames() throws EaseMobException {
		if (!EMChatManager.getInstance().getChatOptions().useRoster) {
			return new ArrayList<String>();
		}
		return EMChatManager.getInstance().names("/chat/contacts");
	}

	/** Makes the two users contacts of each other. */
	public void addContact(String username, String reason) throws EaseMobException {
		EMChatManager.getInstance().call("/chat/contacts/add", "to", username, "reason", reason);
	}

	public List<String> getBlackListUsernamesFromServer() throws EaseMobException {
		return EMChatManager.getInstance().names("/chat/blacklist");
	}

	public void saveBlackList(List<String> usernames) {
		blackList = new ArrayList<String>(usernames);
	}

	boolean blocks(String username) {
		return blackList.contains(username);
	}
}
