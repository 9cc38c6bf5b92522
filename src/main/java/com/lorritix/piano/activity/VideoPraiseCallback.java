/*
 * Handles the praise request for the current video. State "0" locks the praise button and count
 * label so they cannot be clicked again, shows the praised image and grey text, and adds one to
 * the count shown on screen and in the shared MediaScrollViewActivity.videoList. Any other state
 * shows the server message as a toast.
 */
package com.lorritix.piano.activity;

import android.widget.Toast;

import com.lorritix.piano.bean.VideoBean;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.violinstave.R;

import org.json.JSONException;
import org.json.JSONObject;

class VideoPraiseCallback implements ResponseCallback {
	final VideoDetailActivity activity;

	VideoPraiseCallback(VideoDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(Object arg0, int arg1) {
		Toast.makeText(activity.context, "网络不正常", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onSuccess(Object arg0, JSONObject data) {
		try {
			String state = data.getString("state");
			// "message" is read before the state check, so a response without it throws
			// JSONException before any UI change, even on success.
			String message = data.getString("message");
			if (state.equals("0")) {
				Toast.makeText(activity.context, "点赞成功",
						Toast.LENGTH_SHORT).show();
				activity.praiseButton.setFocusable(false);
				activity.praiseButton.setClickable(false);
				activity.praiseCountText
						.setFocusable(false);
				activity.praiseCountText
						.setClickable(false);
				activity.praiseCountText
						.setTextColor(activity.getResources()
								.getColor(R.color.thin_black));
				activity.praiseButton
						.setImageResource(R.drawable.teacher_video_praise_off);
				activity.praiseCountText
						.setFocusable(false);
				activity.praiseCountText
						.setClickable(false);
				// Every entry with a matching videoId gets praiseCount+1 as a string: praiseCount
				// "7" stores "8". activity.praiseCount itself is not changed.
				for (int i = 0; i < MediaScrollViewActivity.videoList.size(); i++) {
					if (((VideoBean) MediaScrollViewActivity.videoList.get(i)).getVideoId()
							.equals(activity.videoId)) {
						((VideoBean) MediaScrollViewActivity.videoList.get(i)).setPraiseCount(
								(Integer.parseInt(activity.praiseCount) + 1) + "");
					}
				}
				// The label gets the same increment followed by a trailing space, for example "8
				// ".
				activity.praiseCountText
						.setText(Integer.parseInt(activity.praiseCount)
								+ 1 + " ");
			} else {
				Toast.makeText(activity.context, message,
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
