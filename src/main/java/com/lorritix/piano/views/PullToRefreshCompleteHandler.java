/*
 * Every message is handled the same way: the layout moves to state 5 and then reset is called on
 * it.
 */
package com.lorritix.piano.views;

import android.os.Handler;
import android.os.Message;

class PullToRefreshCompleteHandler extends Handler {
    
	final PullToRefreshLayout layout;
	
	PullToRefreshCompleteHandler(PullToRefreshLayout layout)
	{
		super();
		this.layout = layout;
	}
    public void handleMessage(Message msg) {
    	layout.changeState(5);
    	layout.reset();
    }

};
