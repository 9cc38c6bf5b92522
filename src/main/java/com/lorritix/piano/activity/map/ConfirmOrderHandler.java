/*
 * Toggles the course-way section of ConfirmOrderActivity when a message with what 51 arrives: obj
 * "0" hides it, "1" shows it, and a null or other string leaves it unchanged.
 */
package com.lorritix.piano.activity.map;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ConfirmOrderHandler extends Handler
{
	final ConfirmOrderActivity activity;

	ConfirmOrderHandler(ConfirmOrderActivity paramConfirmOrderActivity)
	{
		this.activity = paramConfirmOrderActivity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		if(msg.what == 51){
			String isChoose=(String) msg.obj;
			if(isChoose!=null){
				if("0".equals(isChoose)){
					activity.courseWayLayout.setVisibility(View.GONE);
				}else if("1".equals(isChoose)){
					activity.courseWayLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
}
