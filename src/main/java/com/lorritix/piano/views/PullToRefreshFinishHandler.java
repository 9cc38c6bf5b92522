/*
 * Any message moves the layout into state 5 first and only then calls reset on it.
 */
package com.lorritix.piano.views;

import android.os.Handler;
import android.os.Message;

class PullToRefreshFinishHandler extends Handler {
    
	final PullToRefreshLayout layout;
	
	PullToRefreshFinishHandler(PullToRefreshLayout layout)
	{
		super();
		this.layout = layout;
	}
    public void handleMessage(Message msg) {
    	layout.changeState(5);
    	layout.reset();
    }

};
