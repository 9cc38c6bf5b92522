/*
 * Keeps the page indicator in step with the banner gallery by taking the gallery position modulo
 * the item count, so position 7 with 3 items lights indicator 1.
 */
package com.lorritix.piano.activity.book;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

class BookLocalItemSelectedListener implements OnItemSelectedListener {
    BookLocalItemSelectedListener(BookLocalStaveActivity activity) {
        this.activity = activity;
    }

    public void onItemSelected(AdapterView adapterview, View view, int i, long l) {
        // With one item or none, no indicator views are built, so nothing is updated.
        if(activity.galleryItems.size() > 1)
            activity.setIndicator(activity.gallery.getSelectedItemPosition() % activity.galleryItems.size());
    }

    public void onNothingSelected(AdapterView adapterview) {
        if(activity.galleryItems.size() > 1)
            activity.setIndicator(activity.gallery.getSelectedItemPosition() % activity.galleryItems.size());
    }

    final BookLocalStaveActivity activity;
}
