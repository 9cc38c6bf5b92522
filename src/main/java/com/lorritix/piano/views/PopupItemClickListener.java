/*
 * A tap on a popup row builds a new Message with what 4 and the row position as an Integer. It
 * sends that message to the owner adapter's handler.
 */
package com.lorritix.piano.views;

import android.os.Message;
import android.view.View;

class PopupItemClickListener implements View.OnClickListener {
	final PopupAdapter adapter;
	final int position;

	PopupItemClickListener(PopupAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View view) {
		Message message = new Message();
		message.what = 4;
		message.obj = Integer.valueOf(position);
		adapter.owner.handler.sendMessage(message);
	}
}
