/*
 * Opens the book attached to a tapped row through BookDownloadManager, using the owning
 * ExpandableTeacherAdapter's context and handler, and flips that adapter's selected flag before
 * acting.
 */
package com.lorritix.piano.adapter;

import android.view.View;

import com.lorritix.piano.model.Book;
import com.lorritix.piano.transfer.BookDownloadManager;

class MediaClickListener implements View.OnClickListener {
    final ExpandableTeacherAdapter owner;

    MediaClickListener(ExpandableTeacherAdapter owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        // Once selected is true, later clicks do nothing here, and this class never sets it back.
        // The tapped view's tag must hold a ViewHolder.
        if (!owner.selected) {
            owner.selected = true;
            ViewHolder viewHolder = (ViewHolder) v
                    .getTag();
            Book recentBook = viewHolder
                    .getBook();
            if (recentBook != null) {
                BookDownloadManager
                        .getInstance()
                        .openBook(
                                owner.context,
                                owner.handler,
                                recentBook);
            }
        }
    }
}
