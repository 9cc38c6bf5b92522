/*
 * Reads whether the current video is already praised when the detail screen loads. State "0" puts
 * the praise button and count into the locked, praised look without a toast, and "-3" calls
 * AccountSaver.logout2. Other states leave the controls as they are.
 */
package com.lorritix.piano.activity;

import android.widget.Toast;

import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.database.AccountSaver;
import com.lorritix.violinstave.R;

import org.json.JSONException;
import org.json.JSONObject;

class VideoPraiseStatusCallback implements ResponseCallback {
	final VideoDetailActivity activity;

	VideoPraiseStatusCallback(VideoDetailActivity activity) {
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
			if (state.equals("0")) {
				activity.praiseButton.setFocusable(false);
				activity.praiseButton.setClickable(false);
				activity.praiseCountText
						.setFocusable(false);
				activity.praiseCountText
						.setClickable(false);

				activity.praiseButton
						.setImageResource(R.drawable.teacher_video_praise_off);
				// Uses the praisepressdown colour here, while a fresh praise in
				// VideoPraiseCallback uses thin_black.
				activity.praiseCountText
						.setTextColor(activity.getResources()
								.getColor(R.color.praisepressdown));
			} else if (state.equals("-3")) {
				AccountSaver.logout2();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
