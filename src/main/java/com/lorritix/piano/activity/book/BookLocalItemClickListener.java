/*
 * Opens CarouselFirstActivity for the tapped banner, passing its title, id, category, HTML and
 * music URLs, text value and ad type as extras, after logging the title as a BookGallery analytics
 * event.
 */
package com.lorritix.piano.activity.book;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.lorritix.piano.activity.CarouselFirstActivity;
import com.lorritix.piano.model.BannerInfo;
import com.umeng.analytics.MobclickAgent;

class BookLocalItemClickListener implements OnItemClickListener {
    BookLocalItemClickListener(BookLocalStaveActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // The gallery position can run far past the list size, so every lookup takes it modulo the
        // item count; position 10 with 4 items reads item 2.
        MobclickAgent.onEvent(activity.context, "BookGallery",
                ((BannerInfo)activity.galleryItems.get(i % activity.galleryItems.size())).getTitle());
        Intent intent = new Intent(activity.context, CarouselFirstActivity.class);
        intent.putExtra("Title", ((BannerInfo)activity.galleryItems.get(i % activity.galleryItems.size())).getTitle());
        intent.putExtra("ID", ((BannerInfo)activity.galleryItems.get(i % activity.galleryItems.size())).getId());
        intent.putExtra("Category", ((BannerInfo)activity.galleryItems.get(i % activity.galleryItems.size())).getCategory());
        intent.putExtra("HtmlUrl", ((BannerInfo)activity.galleryItems.get(i % activity.galleryItems.size())).getHtmlUrl());
        intent.putExtra("MusicUrl", ((BannerInfo)activity.galleryItems.get(i % activity.galleryItems.size())).getMusicUrl());
        intent.putExtra("Title", ((BannerInfo)activity.galleryItems.get(i % activity.galleryItems.size())).getTitle());
        intent.putExtra("TextValue", ((BannerInfo)activity.galleryItems.get(i % activity.galleryItems.size())).getTextValue());
        intent.putExtra("AdType", ((BannerInfo)activity.galleryItems.get(i % activity.galleryItems.size())).getAdType());
        activity.startActivity(intent);
    }

    final BookLocalStaveActivity activity;
}
