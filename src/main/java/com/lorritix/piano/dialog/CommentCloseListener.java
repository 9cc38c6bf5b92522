/*
 * Handles the close button by going through dismissWithKeyboard, so the soft keyboard is hidden
 * before the comment dialog is cancelled.
 */
package com.lorritix.piano.dialog;

import android.view.View;
import android.view.View.OnClickListener;

class CommentCloseListener implements OnClickListener {

    final CommentDialog dialog;

    CommentCloseListener(CommentDialog commentdialog)
    {
        dialog = commentdialog;
    }

    @Override
    public void onClick(View v) {
       dialog.dismissWithKeyboard(v);
    }
}
