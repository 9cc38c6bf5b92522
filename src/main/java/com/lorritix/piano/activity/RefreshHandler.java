/*
 * Handler that refreshes CarouselThreeActivity's adapter on message 1, the signal LoadRunnable
 * sends after loading; other messages are ignored.
 */
package com.lorritix.piano.activity;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	RefreshHandler(CarouselThreeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		//执行界面更新
		if(msg.what==1){
			activity.adapter.refresh();
		}
	}

	final CarouselThreeActivity activity;
}
