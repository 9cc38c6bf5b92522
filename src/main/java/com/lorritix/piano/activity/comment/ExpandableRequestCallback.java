/*
 * Takes the reply to one list request for a given tab and page and merges it into the activity's
 * shared banner and record lists. It then refreshes the expandable list and stops the loading
 * indicators. Replies for a tab or page no longer selected are dropped, and a failure falls back
 * to locally stored records. The activity's loading flag decides whether records replace or extend
 * the list, and this class resets that flag after an append.
 */
package com.lorritix.piano.activity.comment;

import android.view.View;
import android.widget.Toast;

import com.lorritix.piano.model.BannerInfo;
import com.lorritix.piano.net.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ExpandableRequestCallback implements ResponseCallback {
		final MediaExpandableActivity activity;
		final int page;
		final int tab;
		ExpandableRequestCallback(MediaExpandableActivity activity, int page, int tab) {
			this.activity = activity;
			this.page = page;
			this.tab = tab;
		}

		@Override
		public void onFailure(Object obj, int id) {
			Toast.makeText(activity.context, "网络不正常",Toast.LENGTH_SHORT).show();
			// Only when nothing is loaded yet does it ask the content loader for local records;
			// group 1 is then rebound to items either way.
			if (activity.items.size() < 1){
				
				activity.contentLoader.loadLocalRecords(activity.context, activity.handler, 
						""+page, activity.currentTab, activity.titleView ,activity.banners, 
						activity.listView, activity.loadedFlag, activity. groups, activity.tabHeader,
						activity.tabName, activity.items);
				
			}
			activity.groups.set(1, activity.items);
			activity.tabHeader.setRecordLists(activity.groups);
			activity.tabHeader.notifyDataSetChanged();
			activity.finishLoading();
			activity.progressView.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.GONE);
		}

		@Override
		public void onSuccess(Object obj, JSONObject content) {
			
			if (tab != activity.currentTab){
				return;
			}
			// Stale replies are discarded: for example, a tab 1 reply for page 1 that arrives
			// after tab1State switched to 2 changes nothing.
			if (tab == 1 && activity.tab1State != page){
				return;
			}
			if (tab == 2 && activity.tab2State != page){
				return;
			}
			
			try {
				// A state of 1 ends loading without touching any list; a missing state key is
				// logged and parsing goes on.
				if ("1".equals(content.getString("state"))) {
					activity.finishLoading();
					activity.progressView.setVisibility(View.GONE);
					activity.emptyView.setVisibility(View.GONE);

					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				activity.bannerArray = content.getJSONArray("banners");

				activity.banners.clear();
				for (int i = 0; i < activity.bannerArray.length(); i++) {

						BannerInfo bannerInfo = new BannerInfo();
						JSONObject jsonObject = activity.bannerArray.getJSONObject(i);
						bannerInfo.setImageUrl(jsonObject.getString("ImageUrl"));
						bannerInfo.setId(jsonObject.getString("ID"));
						bannerInfo.setTitle(jsonObject.getString("Title"));
						bannerInfo.setCategory(jsonObject.getString("Category"));
						bannerInfo.setHtmlUrl(jsonObject.getString("HtmlUrl"));
						bannerInfo.setMusicUrl(jsonObject.getString("MusicUrl"));
						bannerInfo.setTextValue(jsonObject.getString("TextValue"));
						bannerInfo.setAdType(jsonObject.getString("AdType"));
						activity.banners.add(bannerInfo);
						
						// This runs inside the loop, so the per-page copy is rebuilt after every
						// banner and ends equal to the full list. Page 1 goes to bannersTab1, any
						// other page to bannersTab2.
						if (page == 1){
							activity.bannersTab1.clear();
							activity.bannersTab1.addAll(activity.banners);
						}else{
							activity.bannersTab2.clear();
							activity.bannersTab2.addAll(activity.banners);
						}
					
				}
				// hasBanners is only raised here, never cleared, so an empty banner array leaves
				// its previous value.
				if (activity.banners.size() > 0){
					activity.hasBanners = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try{
				activity.dataArray= content.getJSONArray("data");
				
				activity.newRecords.clear();
				activity.newRecords.addAll(activity.parser.parseRecords(activity.dataArray));
				activity.listView.expandGroup(1);
				// With loading false this is a fresh load: the cache for this page and tab is
				// rewritten, items are replaced and the list scrolls to the top. Otherwise the new
				// records are appended and loading is reset.
				if (!activity.loading) {
					activity.contentLoader.clearLocalCache(activity.context, ""+page, tab);
					activity.contentLoader.cacheJsonRecords(activity.context, ""+page, 
							activity.dataArray, activity.bannerArray, tab);
					
					activity.items.clear();
					activity.items.addAll(activity.newRecords);

					activity.groups.set(1, activity.items);
					activity.tabHeader.setRecordLists(activity.groups);
					activity.tabHeader.setSelectedTab(page);
					activity.tabHeader.notifyDataSetChanged();
					activity.listView.setSelection(0);
				} else {
					activity.items.addAll(activity.newRecords);
					activity.groups.set(1, activity.items);
					activity.tabHeader.setRecordLists(activity.groups);
					activity.loading = false;
					activity.tabHeader.setSelectedTab(page);
					activity.tabHeader.notifyDataSetChanged();
				}
				activity.finishLoading();
				activity.progressView.setVisibility(View.GONE);
				activity.emptyView.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
				activity.finishLoading();
				activity.progressView.setVisibility(View.GONE);
			}
			
		}
	}
