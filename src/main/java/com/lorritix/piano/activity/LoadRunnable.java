/*
 * Runs the activity's loader with its load parameters, then sends empty message 1 so
 * RefreshHandler refreshes the adapter only after loading ends.
 */
package com.lorritix.piano.activity;

class LoadRunnable implements Runnable{
	
	LoadRunnable(CarouselThreeActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		
		activity.loader.load(activity.loadParams);
		//将消息传给handler执行界面更新
		activity.handler.sendEmptyMessage(1);

	}
	
	final CarouselThreeActivity activity;
}
