/*
 * Logs an analytics event, then opens the detail screen for a tapped map list item. Items of type
 * "1" go to MusicDetailActivity; all others go to TeacherDetailActivity with an empty "taccountid"
 * extra.
 */
package com.lorritix.piano.adapter;

import android.content.Intent;
import android.view.View;

import com.lorritix.piano.activity.MusicDetailActivity;
import com.lorritix.piano.activity.map.TeacherDetailActivity;
import com.lorritix.piano.model.ItemInfo2;
import com.lorritix.piano.transfer.GlobalData;
import com.umeng.analytics.MobclickAgent;

class TeacherItemClickListener implements View.OnClickListener{
	final MapItemAdapter adapter;
	final ItemInfo2 item;
	TeacherItemClickListener(MapItemAdapter adapter,ItemInfo2 item){
		this.adapter=adapter;
		this.item=item;
	}
	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(adapter.context, "TeacherDetail");
		Intent intent = new Intent();
		if (item.type.equals("1")) {
			intent.setClass(adapter.context, MusicDetailActivity.class);
		} else {
			intent.setClass(adapter.context, TeacherDetailActivity.class);
			intent.putExtra("taccountid", "");
		}
		// The item is passed through GlobalData rather than the intent, and it is stored before
		// the activity starts.
		GlobalData.setPayload(item);
		adapter.context.startActivity(intent);
	}

}
