/*
 * Handles the response to a collect toggle. The "data" string "true" switches the button to the
 * uncollect image and shows "collected", "false" switches it back and shows "collection removed",
 * and any other value changes nothing. A failed request shows a "network abnormal" toast.
 */
package com.lorritix.piano.activity;

import android.widget.Toast;

import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.violinstave.R;

import org.json.JSONException;
import org.json.JSONObject;

class VideoCollectCallback implements ResponseCallback {
	final VideoDetailActivity activity;

	VideoCollectCallback(VideoDetailActivity activity) {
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
			// A missing "data" key throws JSONException, which is only logged, so the button stays
			// unchanged.
			String msg = data.getString("data");
			if (msg.equals("true")) {
				activity.collectButton.setImageResource(R.drawable.uncollectselect);
				Toast.makeText(activity.context, "收藏成功",
						Toast.LENGTH_SHORT).show();
			} else if (msg.equals("false")) {
				activity.collectButton.setImageResource(R.drawable.collectselect);
				Toast.makeText(activity.context, "取消收藏",
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
