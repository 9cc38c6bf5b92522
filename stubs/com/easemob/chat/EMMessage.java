/*
 * Stand-in for the Easemob chat SDK's message (the SDK can't be had here): a text from one chat
 * user to another.
 */
package com.easemob.chat;

public class EMMessage {

	private final String from;
	private final String to;
	private final String text;
	volatile boolean unread;

	EMMessage(String from, String to, String text) {
		this.from = from;
		this.to = to;
		this.text = text;
	}

	/** A text from the logged-in user to the given one, for EMChatManager.sendMessage. */
	public static EMMessage createTxtSendMessage(String text, String to) {
		return new EMMessage(EMChatManager.getInstance().user, to, text);
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public String getText() {
		return text;
	}
}
