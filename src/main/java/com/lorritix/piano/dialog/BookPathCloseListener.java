/*
 * Handles the close button by dismissing the book path dialog; the stored data path stays as it
 * was.
 */
package com.lorritix.piano.dialog;

import android.view.View;
import android.view.View.OnClickListener;

class BookPathCloseListener implements OnClickListener {

    final BookPathDialog dialog;

    BookPathCloseListener(BookPathDialog bookpathdialog)
    {
        dialog = bookpathdialog;
    }

    @Override
    public void onClick(View v) {
       dialog.dismiss();
    }
}
