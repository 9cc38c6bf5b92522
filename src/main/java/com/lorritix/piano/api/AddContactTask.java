/*
 * Runnable that asks the chat library's contact manager to add the given account with an empty
 * reason; CallerAccountRequest starts it on its own thread.
 */
package com.lorritix.piano.api;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;

class AddContactTask implements Runnable {
	final CallerAccountRequest caller;
	final String account;

	AddContactTask(CallerAccountRequest caller, String account) {
		this.caller = caller;
		this.account = account;
	}

	@Override
	public void run() {
		try {
			EMContactManager.getInstance().addContact(account, "");
		} catch (EaseMobException e) {
		}

	}

}
