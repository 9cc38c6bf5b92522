/*
 * Opens a detail screen when a banner in the gallery is tapped. It picks the target activity from
 * the tapped banner's category string and copies that banner's fields into intent extras. It reads
 * the banner list, context and current tab through the ExpandableTeacherAdapter's activity, so it
 * sees whatever list the network callback last filled.
 */
package com.lorritix.piano.activity.comment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.lorritix.piano.activity.CarouselFirstActivity;
import com.lorritix.piano.activity.CarouselSecondActivity;
import com.lorritix.piano.activity.CarouselThreeActivity;

/**
 * The handler attaches this listener on message 3 only when hasBanners is set. The network
 * callback sets hasBanners once it has parsed at least one banner, so the list is expected to be
 * non-empty when a click arrives.
 */
class BannerClickListener implements OnItemClickListener {
	final ExpandableTeacherAdapter adapter;
	
	BannerClickListener(ExpandableTeacherAdapter handle) {
		this.adapter = handle;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long arg3) {

		// The gallery position can run past the list length, so it is reduced modulo the banner
		// count; with 3 banners, position 7 maps to index 7 % 3 = 1. A category other than 1, 2 or
		// 3 starts nothing.
		if(adapter.activity.banners.get(position%adapter.activity.banners.size()).getCategory().equals("1")){
			Intent intent = new Intent(adapter.activity.context,CarouselFirstActivity.class);
			intent.putExtra("Title",adapter.activity.banners.get(position%adapter.activity.banners.size()).getTitle());
			intent.putExtra("ID",adapter.activity.banners.get(position%adapter.activity.banners.size()).getId());
			intent.putExtra("Category", adapter.activity.banners.get(position%adapter.activity.banners.size()).getCategory());
			intent.putExtra("HtmlUrl", adapter.activity.banners.get(position%adapter.activity.banners.size()).getHtmlUrl());
			intent.putExtra("MusicUrl", adapter.activity.banners.get(position%adapter.activity.banners.size()).getMusicUrl());
			intent.putExtra("TextValue", adapter.activity.banners.get(position%adapter.activity.banners.size()).getTextValue());
			intent.putExtra("AdType", adapter.activity.banners.get(position%adapter.activity.banners.size()).getAdType());
			adapter.activity.startActivity(intent);
		}else if(adapter.activity.banners.get(position%adapter.activity.banners.size()).getCategory().equals("2")){
			Intent intent = new Intent(adapter.activity.context,CarouselSecondActivity.class);
			// Category 2 also carries the current tab number as a string under mediaQuery and,
			// unlike category 1, sends no AdType.
			intent.putExtra("mediaQuery", adapter.activity.currentTab+"");
			intent.putExtra("Title",adapter.activity.banners.get(position%adapter.activity.banners.size()).getTitle());
			intent.putExtra("ID",adapter.activity.banners.get(position%adapter.activity.banners.size()).getId());
			intent.putExtra("Category", adapter.activity.banners.get(position%adapter.activity.banners.size()).getCategory());
			intent.putExtra("HtmlUrl", adapter.activity.banners.get(position%adapter.activity.banners.size()).getHtmlUrl());
			intent.putExtra("MusicUrl", adapter.activity.banners.get(position%adapter.activity.banners.size()).getMusicUrl());
			intent.putExtra("TextValue", adapter.activity.banners.get(position%adapter.activity.banners.size()).getTextValue());
			adapter.activity.startActivity(intent);
		}else if(adapter.activity.banners.get(position%adapter.activity.banners.size()).getCategory()
				.equals("3")){
			// Category 3 sends the same extras as category 1 except AdType.
			Intent intent = new Intent(adapter.activity.context,CarouselThreeActivity.class);
			intent.putExtra("Title",adapter.activity.banners.get(position%adapter.activity.banners.size()).getTitle());
			intent.putExtra("ID",adapter.activity.banners.get(position%adapter.activity.banners.size()).getId());
			intent.putExtra("Category", adapter.activity.banners.get(position%adapter.activity.banners.size()).getCategory());
			intent.putExtra("HtmlUrl", adapter.activity.banners.get(position%adapter.activity.banners.size()).getHtmlUrl());
			intent.putExtra("MusicUrl", adapter.activity.banners.get(position%adapter.activity.banners.size()).getMusicUrl());
			intent.putExtra("TextValue", adapter.activity.banners.get(position%adapter.activity.banners.size()).getTextValue());
			adapter.activity.startActivity(intent);
		}

	}

}
