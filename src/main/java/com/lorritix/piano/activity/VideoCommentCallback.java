/*
 * Shows the teacher's remark for the video. State "0" puts the "remark" field into remarkText
 * after the prefix "评语：" ("comment:"). Every other state leaves the text unchanged, and a failed
 * request shows a toast.
 */
package com.lorritix.piano.activity;

import android.widget.Toast;

import com.lorritix.piano.net.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class VideoCommentCallback implements ResponseCallback {
	final VideoDetailActivity activity;

	VideoCommentCallback(VideoDetailActivity activity) {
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
				// A missing "remark" key throws JSONException, which is only logged.
				String message = data.getString("remark");
				activity.remarkText
						.setText("评语："
								+ message);
			} else if (state.equals("1")) {
				
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
