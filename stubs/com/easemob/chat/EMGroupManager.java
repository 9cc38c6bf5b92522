/*
 * Stand-in for the Easemob chat SDK's group manager (the SDK can't be had here): the names of the
 * chat groups the logged-in user is in, as the chat part of the backend stand-in keeps them (see
 * EMChatManager). The app has no group chat screens.
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {

	private static final EMGroupManager instance = new EMGroupManager();

	private volatile List<String> groups = new ArrayList<String>();

	public static EMGroupManager getInstance() {
		return instance;
	}

	public List<String> getGroupsFromServer() throws EaseMobException {
		groups = EMChatManager.getInstance().names("/chat/groups");
		return groups;
	}

	/** The groups last fetched from the server. */
	public List<String> loadAllGroups() {
		return groups;
	}
}
