/*
 * Stand-in for the Easemob chat SDK's options (the SDK can't be had here): whether the chat
 * server keeps the user's contacts (the roster); without it the SDK keeps none.
 */
package com.easemob.chat;

public class EMChatOptions {

	volatile boolean useRoster;

	public void setUseRoster(boolean useRoster) {
		this.useRoster = useRoster;
	}
}
