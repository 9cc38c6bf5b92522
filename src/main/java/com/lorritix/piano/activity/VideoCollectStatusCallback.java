/*
 * Sets the collect button image from a collect-status query: "data" equal to "true" shows the
 * uncollect image and "false" shows the collect image. Unlike VideoCollectCallback, no toast is
 * shown, so it only sets the initial icon quietly.
 */
package com.lorritix.piano.activity;

import android.widget.Toast;

import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.violinstave.R;

import org.json.JSONException;
import org.json.JSONObject;

class VideoCollectStatusCallback implements ResponseCallback {
	final VideoDetailActivity activity;

	VideoCollectStatusCallback(VideoDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(Object arg0, int arg1) {
		Toast.makeText(activity.context, "网络不正常", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onSuccess(Object arg0, JSONObject data) {
		// Values other than "true" and "false" leave the current image in place.
		try {
			String msg = data.getString("data");
			if (msg.equals("true")) {
				activity.collectButton.setImageResource(R.drawable.uncollectselect);
				
			} else if (msg.equals("false")) {
				activity.collectButton.setImageResource(R.drawable.collectselect);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
