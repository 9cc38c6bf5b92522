/*
 * Stand-in for the Umeng analytics SDK's event reporter (the SDK and its servers can't be had
 * here): an event and its label are written to the log and sent nowhere.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

	public static void onEvent(Context context, String eventId) {
		onEvent(context, eventId, null);
	}

	public static void onEvent(Context context, String eventId, String label) {
		Log.d("MobclickAgent", label == null ? eventId : eventId + " " + label);
	}
}
