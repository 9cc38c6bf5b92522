/*
 * Stand-in for the Easemob chat SDK (which can't be had here): hears of each message received,
 * on a background thread (see EMChatManager.registerEventListener).
 */
package com.easemob.chat;

public interface EMEventListener {

	void onEvent(EMMessage message);
}
