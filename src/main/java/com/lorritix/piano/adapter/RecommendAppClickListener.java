/*
 * On tap, stores the item's "AppLink" as adapter.downloadUrl along with an apkName built from the
 * title, then opens the link with ACTION_VIEW.
 */
package com.lorritix.piano.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Map;

class RecommendAppClickListener implements View.OnClickListener{
	final RecommendAppAdapter adapter;
	final Map item;
    RecommendAppClickListener(RecommendAppAdapter adapter,Map item){
    	this.adapter=adapter;
    	this.item=item;
    }
	@Override
	public void onClick(View v) {
	  adapter. downloadUrl=(String) item.get("AppLink");
	  // Example: the title "Tuner" at millisecond time 1000 gives "Tuner1000.apk".
	  adapter. apkName=((String) item.get("Title")).toString() + System.currentTimeMillis() + ".apk";	  		
	  Uri uri = Uri.parse(adapter.downloadUrl);
      Intent it = new Intent(Intent.ACTION_VIEW, uri);
      adapter.context.startActivity(it);
	}
	
}
