/*
 * Handles taps on the banner carousel by finding the tapped banner and opening one of three detail
 * activities, chosen by the banner's category string. The adapter position is wrapped with a
 * modulo over the activity's banner list. This lets the gallery report very large positions while
 * each one still maps back to a real banner. Banner fields reach the target screen as intent
 * extras. Categories other than "1", "2" and "3" open nothing.
 */
package com.lorritix.piano.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;

class CarouselItemClickListener implements AdapterView.OnItemClickListener {
    final MediaScrollViewActivity activity;

    CarouselItemClickListener(MediaScrollViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // Position i is reduced modulo the list size. With 4 banners, a tap at position 1073741825
        // resolves to index 1. An empty bannerList makes the modulo throw ArithmeticException, so
        // banners must be present whenever the gallery shows items.
        if ((activity.bannerList.get((i % activity.bannerList.size())).getCategory()).equals("1")) {

            // Only category "1" taps are reported to the analytics agent, with the banner title as
            // the event value.
            MobclickAgent.onEvent(activity.context, "CommentGallery",
                    activity.bannerList.get((i % activity.bannerList.size())).getTitle());

            Intent intent = new Intent(activity.context,
                    CarouselFirstActivity.class);
            intent.putExtra(
                    "Title", activity.bannerList.get((i % activity.bannerList.size())).getTitle());
            intent.putExtra(
                    "ID",
                    activity.bannerList.get((i % activity.bannerList.size())).getId());
            intent.putExtra("Category",
                    activity.bannerList.get((i % activity.bannerList.size())).getCategory());
            intent.putExtra("HtmlUrl",
                    activity.bannerList.get((i % activity.bannerList.size())).getHtmlUrl());
            intent.putExtra("MusicUrl",
                    activity.bannerList.get((i % activity.bannerList.size())).getMusicUrl());
            intent.putExtra("TextValue",
                    activity.bannerList.get((i % activity.bannerList.size())).getTextValue());
            // AdType is sent only to the category "1" screen. The other two targets do not receive
            // it.
            intent.putExtra("AdType",
                    activity.bannerList.get(i % activity.bannerList.size()).getAdType());
            activity.startActivity(intent);

        } else if ((activity.bannerList.get((i % activity.bannerList.size()))
                .getCategory()).equals("2")) {
            Intent intent = new Intent(activity.context,
                    CarouselSecondActivity.class);
            // Category "2" also receives the current tab value, turned into a string by
            // concatenating it with an empty string.
            intent.putExtra("mediaQuery", activity.mediaQuery + "");
            intent.putExtra(
                    "Title", activity.bannerList.get((i % activity.bannerList.size()))
                            .getTitle());
            intent.putExtra(
                    "ID",
                    activity.bannerList.get((i % activity.bannerList.size())).getId());
            intent.putExtra("Category",
                    activity.bannerList.get((i % activity.bannerList.size())).getCategory());
            intent.putExtra("HtmlUrl",
                    activity.bannerList.get((i % activity.bannerList.size())).getHtmlUrl());
            intent.putExtra("MusicUrl",
                    activity.bannerList.get((i % activity.bannerList.size())).getMusicUrl());
            intent.putExtra("TextValue",
                    activity.bannerList.get((i % activity.bannerList.size())).getTextValue());
            activity.startActivity(intent);

        } else if ((activity.bannerList.get((i % activity.bannerList.size())).getCategory())
                .equals("3")) {
            // Category "3" passes the same six fields as category "2", but not mediaQuery.
            Intent intent = new Intent(activity.context,
                    CarouselThreeActivity.class);
            intent.putExtra(
                    "Title", activity.bannerList.get((i % activity.bannerList.size())).getTitle());
            intent.putExtra(
                    "ID",
                    activity.bannerList.get((i % activity.bannerList.size())).getId());
            intent.putExtra("Category",
                    activity.bannerList.get((i % activity.bannerList.size())).getCategory());
            intent.putExtra("HtmlUrl",
                    activity.bannerList.get((i % activity.bannerList.size())).getHtmlUrl());
            intent.putExtra("MusicUrl",
                    activity.bannerList.get((i % activity.bannerList.size())).getMusicUrl());
            intent.putExtra("TextValue",
                    activity.bannerList.get((i % activity.bannerList.size())).getTextValue());
            activity.startActivity(intent);
        }
    }
}
