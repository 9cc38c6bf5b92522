/*
 * The same tap handling as the app list, for grid cells: it stores the "AppLink" URL and a ".apk"
 * name made of the title plus the current millis on the adapter, then opens the link with
 * ACTION_VIEW.
 */
package com.lorritix.piano.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Map;

class RecommendGridClickListener implements View.OnClickListener {
	final RecommendGridAdapter adapter;
	final Map item;

	RecommendGridClickListener(RecommendGridAdapter adapter, Map item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.downloadUrl = (String) item.get("AppLink");
		adapter.apkName = ((String) item.get("Title")).toString()
				+ System.currentTimeMillis() + ".apk";
		Uri uri = Uri.parse(adapter.downloadUrl);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		adapter.context.startActivity(it);
	}

}
