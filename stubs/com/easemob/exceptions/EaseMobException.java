/*
 * Stand-in for the Easemob chat SDK (which can't be had here): the checked exception of its calls
 * to the chat server, with the server's message or the network fault.
 */
package com.easemob.exceptions;

public class EaseMobException extends Exception {

	public EaseMobException(String message) {
		super(message);
	}
}
