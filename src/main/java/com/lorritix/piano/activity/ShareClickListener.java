/*
 * Click handler that shares CarouselFirstActivity's title and share content through ShareTask with
 * a fixed image address and type "3"; any exception is swallowed.
 */
package com.lorritix.piano.activity;

import android.view.View;

import com.lorritix.piano.dialog.ShareTask;

import java.util.Random;

class ShareClickListener implements View.OnClickListener {
	ShareClickListener(CarouselFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int shareIndex = new Random().nextInt(29) + 1;
		String title = activity.title;
		String content = activity.shareContent;
		try {
			ShareTask task = new ShareTask(activity.context, title,
					content, "http://images.example/share/1/31.jpg", "", "3");
			task.share();
		} catch (Exception e) {
		}
	}

	final CarouselFirstActivity activity;
}
