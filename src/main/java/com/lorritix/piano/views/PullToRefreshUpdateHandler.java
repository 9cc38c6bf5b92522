/*
 * Runs one step of the spring-back animation each time the layout's timer posts a message. It
 * derives a speed, moves the pull-down or pull-up offset toward zero, holds it at the refresh or
 * load distance in states 2 and 4, cancels the timer when the offset settles, and requests layout
 * so the new offset is drawn.
 */
package com.lorritix.piano.views;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PullToRefreshUpdateHandler extends Handler {
    
    final PullToRefreshLayout layout;
    
    PullToRefreshUpdateHandler(PullToRefreshLayout layout)
    {
    	super();
    	this.layout = layout;
    }

    public void handleMessage(Message msg) {
        // Speed grows with the distance pulled. An offset of 0 gives 8, and half the measured
        // height gives 8 + 5 * tan(pi/4) = 13. Near the full height, tan makes it rise without
        // bound.
        layout.moveSpeed = (float) (8 + 5 * Math.tan(Math.PI / 2 / layout.getMeasuredHeight() * (layout.pullDownY + Math.abs(layout.pullUpY))));
        if (!layout.isAutoRefresh) {
            if (layout.state == 2 && layout.pullDownY <= layout.refreshDist) {
            	layout.pullDownY = layout.refreshDist;
                layout.timer.cancel();
            } else if (layout.state == 4 && -layout.pullUpY <= layout.loadMoreDist) {
            	layout.pullUpY = -layout.loadMoreDist;
                layout.timer.cancel();
            }
        }
        if (layout.pullDownY > 0)
            layout.pullDownY -= layout.moveSpeed;
        else if (layout.pullUpY < 0)
            layout.pullUpY += layout.moveSpeed;
        if (layout.pullDownY < 0) {
            layout.pullDownY = 0;
            // 已完成回弹
            layout.headView.setVisibility(View.VISIBLE);
            layout.headView.clearAnimation();

            if (layout.state != 2 && layout.state != 4)
            	layout.changeState(0);
            layout.timer.cancel();
        }
        if(layout.pullUpY > 0)
		{
			layout.pullUpY = 0;
			layout.footView.clearAnimation();
			if (layout.state != 2 && layout.state != 4)
				layout.changeState(0);
			layout.timer.cancel();
		}
        layout.requestLayout();
    }

};
