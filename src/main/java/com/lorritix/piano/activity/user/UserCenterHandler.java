/*
 * Message 45 shows the unread badge and MainActivity's shared tab bar and sets tabVisible. Message
 * 46 hides the badge and clears tabVisible.
 */
package com.lorritix.piano.activity.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lorritix.piano.activity.MainActivity;

class UserCenterHandler extends Handler {
    final UserCenterActivity activity;
	 UserCenterHandler(UserCenterActivity activity) {
        this.activity=activity;
    }
	 @Override
	 public void handleMessage(Message msg) {
		 if (msg != null) {
			 if (msg.what == 45) {
				activity.tabVisible=true;
				activity.unreadBadge.setVisibility(View.VISIBLE);
				MainActivity.tabBar.setVisibility(View.VISIBLE);
			 } else if (msg.what == 46) {
				 activity.tabVisible=false;
				 activity.unreadBadge.setVisibility(View.INVISIBLE);
				 // The tab bar stays visible while hasUnread is set, which UserInfoCallback
				 // maintains, so either flag keeps it shown.
				 if (!activity.hasUnread) {
					 MainActivity.tabBar.setVisibility(View.INVISIBLE);
				 }
			 }
		 }
	 }
}
