/*
 * Drives the list screen's sub-tab switching and banner gallery through numbered messages.
 * Messages 0 and 1 select sub-tab 1 or 2 for the current tab. Messages 4 and 5 do the same while
 * setting that sub-tab's tabNFirst or tabNSecond value to 1, clearing hasBanners and restyling the
 * two buttons. Message 2 advances the gallery, and message 3 attaches the banner click listener.
 */
package com.lorritix.piano.activity.comment;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.lorritix.violinstave.R;

class ExpandableTeacherAdapter extends Handler{
	final MediaExpandableActivity activity;
	
	ExpandableTeacherAdapter(MediaExpandableActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.loading = false;
			// Any current tab other than 1 updates tab2State.
			if (activity.currentTab == 1){
				activity.tab1State = 1;
			}else{
				activity.tab2State = 1;
			}
			activity.tabHeader.setSelectedTab(1);
			
			activity.updateTabs();
			break;
		case 1:
			activity.loading = false;
			if (activity.currentTab == 1){
				activity.tab1State = 2;
			}else{
				activity.tab2State = 2;
			}
			activity.tabHeader.setSelectedTab(2);
			
			activity.updateTabs();
			break;
	
		case 2:
			// Advancing needs at least two banners; a scroll call with distance 200 followed by a
			// right D-pad key moves the gallery, and any exception is ignored.
			if (activity.tabHeader.getGallery()!= null&&activity.banners.size()>1){
				try {
					activity.tabHeader.getGallery().onScroll(null, null, 200, 0);
					activity.tabHeader.getGallery().onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT,null);
				} catch (Exception e) { }
			}
			break;
			
		case 3:
			
			if (activity.tabHeader.getGallery() != null&& activity.hasBanners){
				activity.tabHeader.getGallery().setOnItemClickListener(new BannerClickListener(this));
			}
			break;
			
		case 4:
			activity.loading = false;
			if (activity.currentTab == 1){
				activity.tab1State = 1;
				activity.tab1First = 1;
			}else{
				activity.tab2State = 1;
				activity.tab2First = 1;
			}
			// hasBanners is cleared before updateTabs, so message 3 attaches no click listener
			// until a later reply parses banners again.
			activity.hasBanners = false;
			activity.updateTabs();
			activity.tabHeader.getNewTeacherButton().setTextColor(activity.context.getResources().getColor(R.color.main_orange));
			activity.tabHeader.getOldTeacherButton().setTextColor(activity.context.getResources().getColor(R.color.thin_gray1));
			activity.tabHeader.getDivideLineBg().setImageResource(R.drawable.checked_bg);
			activity.tabHeader.getDivideLineBg2().setImageResource(R.drawable.underline_bg2);
			break;
		case 5:
			activity.loading = false;
			if (activity.currentTab == 1){
				activity.tab1State = 2;
				activity.tab1Second = 1;
			}else{
				activity.tab2State = 2;
				activity.tab2Second = 1;
			}
			activity.hasBanners = false;
			activity.updateTabs();
			activity.tabHeader.getNewTeacherButton().setTextColor(activity.context.getResources().getColor(R.color.thin_gray1));
			activity.tabHeader.getOldTeacherButton().setTextColor(activity.context.getResources().getColor(R.color.main_orange));
			activity.tabHeader.getDivideLineBg2().setImageResource(R.drawable.checked_bg);
			activity.tabHeader.getDivideLineBg().setImageResource(R.drawable.underline_bg2);
			break;
		}
		
	}
	

}
