/*
 * Network callback for one media-list request on MediaScrollViewActivity. It carries the type id,
 * the tab category, the refresh mode and whether the list should be replaced. On failure it shows
 * a toast, falls back to cached records when the shared static media list is empty, and finishes
 * the pending pull-to-refresh state with code 1. On success it drops responses whose type or tab
 * no longer match the activity. Otherwise it rebuilds the banners, replaces or extends the
 * records, snapshots them per tab and type, decides whether to signal new content through the
 * activity handler, and rewrites the local cache. Both paths register a layout listener that
 * reports the scroll offset after the adapter redraws.
 */
package com.lorritix.piano.activity;

import android.widget.Toast;

import com.lorritix.piano.database.RecordStore;
import com.lorritix.piano.database.RecordBackupStore;
import com.lorritix.piano.database.RecordListStore;
import com.lorritix.piano.database.RecordStore2;
import com.lorritix.piano.database.AdInfoStore;
import com.lorritix.piano.database.BannerStore;
import com.lorritix.piano.model.BannerInfo;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.violinstave.R;

import org.json.JSONException;
import org.json.JSONObject;

class MediaListResponseCallback implements ResponseCallback {
    final MediaScrollViewActivity activity;
    /**
     * Type id as a decimal string. It is parsed with Integer.parseInt at each comparison, so a
     * non-numeric value throws NumberFormatException in onSuccess.
     */
    final String typeId;
    /**
     * Compared against the activity's modeInit, modeLoadMore and modeRefresh to decide how the
     * pull-to-refresh layout is finished.
     */
    final int refreshMode;
    /**
     * The mediaQuery tab this request was issued for. Results are applied only while the activity
     * still shows that same tab.
     */
    final int tabCategory;
    /**
     * When true, the shared media list is cleared before parsing, so the response replaces the
     * list instead of extending it.
     */
    final boolean replaceData;

    MediaListResponseCallback(MediaScrollViewActivity activity, String typeId, int refreshMode, int tabCategory, boolean replaceData) {
        this.activity = activity;
        this.typeId = typeId;
        this.refreshMode = refreshMode;
        this.tabCategory = tabCategory;
        this.replaceData = replaceData;
    }

    @Override
    public void onFailure(Object tag, int statusCode) {
        Toast.makeText(activity.context, "网络不正常", Toast.LENGTH_SHORT)
                .show();

        // Cached records are loaded only when nothing is displayed yet. A failed load-more or
        // refresh therefore leaves the current list on screen.
        if (MediaScrollViewActivity.mediaList.size() < 1) {

            activity.cacheLoader
                    .fillGalleryRecords(activity.context,
                            typeId,
                            activity.headerLayout,
                            MediaScrollViewActivity.mediaList, activity.mediaAdapter,
                            activity.emptyLayout, activity.mediaQuery, activity.indicatorLayout, activity.bannerList,
                            activity.bannerAdapter, activity.bannerGallery);
        }
        // Reports the scroll offset again once the layout changes after the adapter refresh below.
        activity
                .findViewById(R.id.parent_layout)
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new BannerLayoutScrollListener(MediaListResponseCallback.this));
        activity.mediaAdapter.notifyDataSetChanged();

        // On failure, load-more and refresh are finished with code 1, whereas onSuccess passes 0.
        // Init mode and any other mode only get a zero-offset smooth scroll.
        if (refreshMode == activity.modeInit) {

            activity.scrollView.smoothScrollBy(0, 0);

        } else if (refreshMode == activity.modeLoadMore) {

            activity.pullToRefreshLayout.loadMoreFinish(1);
        } else if (refreshMode == activity.modeRefresh) {

            activity.scrollView.smoothScrollBy(0, 0);

            activity.pullToRefreshLayout.refreshFinish(1);
        } else {

            activity.scrollView.smoothScrollBy(0, 0);
        }
    }

    @Override
    public void onSuccess(Object tag, JSONObject response) {
        // A reply that arrives after the user switched type or tab is dropped entirely, so it
        // cannot overwrite the visible list. For example, a request for typeId "2" on tab 1 does
        // nothing if it returns while currentType is 1.
        if (activity.currentType == Integer.parseInt(typeId)
                && activity.mediaQuery == tabCategory) {
            try {
                response.getString("state");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            // Banners are rebuilt from scratch on every accepted response, whatever the value of
            // replaceData.
            if (activity.mediaQuery == tabCategory) {
                activity.bannerList.clear();
                activity.bannerAdapter.notifyDataSetChanged();
            }
            // Clearing before parsing makes the parsed page the whole list. When replaceData is
            // false, parsed records are appended after the existing ones.
            if (replaceData) {
                MediaScrollViewActivity.mediaList.clear();
                activity.mediaAdapter.notifyDataSetChanged();
            }

            try {
                // The raw banners array is kept on the activity so it can be written to the cache
                // together with the data array below.
                activity.bannersArray = response
                        .getJSONArray("banners");
                for (int i = 0; i < activity.bannersArray
                        .length(); i++) {
                    JSONObject jsonObject = activity.bannersArray
                            .getJSONObject(i);
                    // Every field is read with getString, which throws JSONException if a key is
                    // absent. That skips the remaining banners but keeps those already added.
                    BannerInfo home_scrollview_data = new BannerInfo();
                    home_scrollview_data.setImageUrl(jsonObject
                            .getString("ImageUrl"));
                    home_scrollview_data.setId(jsonObject
                            .getString("ID"));
                    home_scrollview_data.setTitle(jsonObject
                            .getString("Title"));
                    home_scrollview_data.setCategory(jsonObject
                            .getString("Category"));
                    home_scrollview_data.setHtmlUrl(jsonObject
                            .getString("HtmlUrl"));
                    home_scrollview_data.setMusicUrl(jsonObject
                            .getString("MusicUrl"));
                    home_scrollview_data.setTextValue(jsonObject
                            .getString("TextValue"));
                    home_scrollview_data.setAdType(jsonObject
                            .getString("AdType"));
                    if (activity.mediaQuery == tabCategory) {
                        activity.bannerList
                                .add(home_scrollview_data);
                        activity.bannerAdapter.notifyDataSetChanged();
                        // Starts the carousel at a large position. With 3 banners it is 2147483647
                        // / 3 = 715827882, which CarouselItemClickListener maps back with modulo 3
                        // to index 0.
                        activity.bannerGallery
                                .setSelection(Integer.MAX_VALUE
                                        / activity.bannerList
                                        .size());
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                activity.dataArray = response
                        .getJSONArray("data");
                // Records are parsed into the static list held by MediaScrollViewActivity. It is
                // shared, not owned by this callback or by any one activity instance.
                MediaScrollViewActivity.mediaList.addAll(activity.mediaParser.parseRecords(activity.dataArray));
                if (activity.currentType == Integer.parseInt(typeId)
                        && activity.mediaQuery == tabCategory) {
                    activity.mediaAdapter.notifyDataSetChanged();
                }

                // A copy of the full list is stored for each combination of tab 1 or 2 and type 1
                // or 2. Other tab or type values get no snapshot.
                if (activity.mediaQuery == 1 && activity.currentType == Integer.parseInt(typeId)) {
                    if (activity.currentType == 1) {
                        activity.query1Type1List.clear();
                        activity.query1Type1List
                                .addAll(MediaScrollViewActivity.mediaList);
                    } else if (activity.currentType == 2) {
                        activity.query1Type2List.clear();
                        activity.query1Type2List
                                .addAll(MediaScrollViewActivity.mediaList);
                    }


                } else if (activity.mediaQuery == 2 && activity.currentType == Integer.parseInt(typeId)) {

                    if (activity.currentType == 1) {
                        activity.query2Type1List.clear();
                        activity.query2Type1List
                                .addAll(MediaScrollViewActivity.mediaList);
                    } else if (activity.currentType == 2) {
                        activity.query2Type2List.clear();
                        activity.query2Type2List
                                .addAll(MediaScrollViewActivity.mediaList);
                    }
                }

                // Flag new data when the cached first record differs from the server's first item
                if (activity.mediaQuery == 1) {
                    // The inner test passes when the local store is empty, or when both the store
                    // and the response are non-empty and their first record URLs differ. For
                    // example, a stored first URL a.mp3 against a server b.mp3 flags new data, and
                    // matching URLs do not. The response is parsed again just for this comparison.
                    if (activity.query1Type1List.size() > 0
                            && Integer.parseInt(typeId) == 1) {
                        if ((new RecordStore(activity.context)
                                .queryAll().size() > 0
                                && activity.dataArray.length() > 0
                                && !(new RecordStore(
                                activity.context).queryAll()
                                .get(0).getRecordUrl()
                                .equals(activity.mediaParser
                                        .parseRecords(activity.dataArray)
                                        .get(0)
                                        .getRecordUrl())) || new RecordStore(
                                activity.context).queryAll()
                                .size() == 0)) {
                            // newDataType records which type has fresh content. Message 2 goes to
                            // the activity handler only if the user is still on the same type and
                            // tab.
                            activity.newDataType = "1";

                            if (activity.currentType == Integer
                                    .parseInt(typeId)
                                    && activity.mediaQuery == tabCategory) {
                                activity.handler
                                        .sendEmptyMessage(2);
                            }
                        }

                    } else if (activity.query1Type2List.size() > 0
                            && Integer.parseInt(typeId) == 2) {
                        if ((new RecordStore2(
                                activity.context).loadRecords()
                                .size() > 0
                                && activity.dataArray.length() > 0
                                && !(new RecordStore2(
                                activity.context)
                                .loadRecords().get(0)
                                .getRecordUrl()
                                .equals(activity.mediaParser
                                        .parseRecords(activity.dataArray)
                                        .get(0)
                                        .getRecordUrl())) || new RecordStore2(
                                activity.context)
                                .loadRecords().size() == 0)) {
                            activity.newDataType = "2";
                            if (activity.currentType == Integer
                                    .parseInt(typeId)
                                    && activity.mediaQuery == tabCategory) {
                                activity.handler
                                        .sendEmptyMessage(2);
                            }
                        }
                    } else {
                        // When neither typed snapshot applies, the signal depends only on the
                        // AdInfoStore query being empty, with no URL comparison.
                        if (new AdInfoStore(
                                activity.context).queryAll()
                                .size() == 0) {
                            if (activity.currentType == Integer
                                    .parseInt(typeId)
                                    && activity.mediaQuery == tabCategory) {
                                activity.handler
                                        .sendEmptyMessage(2);
                            }
                        }
                    }

                } else if (activity.mediaQuery == 2) {
                    // Tab 2 repeats the same test against RecordBackupStore for type 1 and
                    // RecordListStore for type 2. The BannerStore emptiness check is the fallback.
                    if (activity.query2Type1List.size() > 0
                            && Integer.parseInt(typeId) == 1) {
                        if ((new RecordBackupStore(
                                activity.context).queryAll()
                                .size() > 0
                                && activity.dataArray.length() > 0
                                && !(new RecordBackupStore(
                                activity.context).queryAll()
                                .get(0).getRecordUrl()
                                .equals(activity.mediaParser
                                        .parseRecords(activity.dataArray)
                                        .get(0)
                                        .getRecordUrl())) || new RecordBackupStore(
                                activity.context).queryAll()
                                .size() == 0)) {
                            activity.newDataType = "1";
                            if (activity.currentType == Integer
                                    .parseInt(typeId)
                                    && activity.mediaQuery == tabCategory) {
                                activity.handler
                                        .sendEmptyMessage(2);
                            }
                            if (MediaScrollViewActivity.mediaList
                                    .size() == 0) {
                            }
                        }

                    } else if (activity.query2Type2List.size() > 0
                            && Integer.parseInt(typeId) == 2) {
                        if ((new RecordListStore(
                                activity.context).loadRecords()
                                .size() > 0
                                && activity.dataArray.length() > 0
                                && !(new RecordListStore(
                                activity.context)
                                .loadRecords().get(0)
                                .getRecordUrl()
                                .equals(activity.mediaParser
                                        .parseRecords(activity.dataArray)
                                        .get(0)
                                        .getRecordUrl())) || new RecordListStore(
                                activity.context)
                                .loadRecords().size() == 0)) {
                            activity.newDataType = "2";
                            if (activity.currentType == Integer
                                    .parseInt(typeId)
                                    && activity.mediaQuery == tabCategory) {
                                activity.handler
                                        .sendEmptyMessage(2);
                            }
                        }
                    } else {
                        if (new BannerStore(
                                activity.context).loadBanners()
                                .size() == 0) {
                            if (activity.currentType == Integer
                                    .parseInt(typeId)
                                    && activity.mediaQuery == tabCategory) {
                                activity.handler
                                        .sendEmptyMessage(2);
                            }
                        }
                    }
                }

                // The cache for this type and tab is cleared before the new data and banner arrays
                // are written, so it holds only the latest response.
                activity.cacheLoader.clearLocalCache(activity.context, typeId, tabCategory);
                activity.cacheLoader.cacheJsonRecords(activity.context, typeId, activity.dataArray,
                        activity.bannersArray, tabCategory);
                // dataLoaded is set only after the data array was parsed and cached without a
                // JSONException.
                activity.dataLoaded = true;

                activity.findViewById(R.id.parent_layout).getViewTreeObserver()
                        .addOnGlobalLayoutListener(
                                new DataLayoutScrollListener(MediaListResponseCallback.this));

                activity.mediaAdapter.notifyDataSetChanged();

                // On success, load-more and refresh finish with code 0. Init gets only a
                // zero-offset smooth scroll, and other modes do nothing here.
                if (refreshMode == activity.modeInit) {

                    activity.scrollView.smoothScrollBy(0, 0);

                } else if (refreshMode == activity.modeLoadMore) {

                    activity.pullToRefreshLayout.loadMoreFinish(0);
                } else if (refreshMode == activity.modeRefresh) {

                    activity.scrollView.smoothScrollBy(0, 0);

                    activity.pullToRefreshLayout.refreshFinish(0);

                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A missing or malformed data array finishes the pending load-more or refresh with
                // code 1, the same as onFailure. Init mode gets no scroll call on this path.
                if (refreshMode == activity.modeLoadMore) {
                    activity.pullToRefreshLayout.loadMoreFinish(1);
                } else if (refreshMode == activity.modeRefresh) {
                    activity.pullToRefreshLayout.refreshFinish(1);
                }
            }

        }
    }
}
