/*
 * Handles the cancel button of a TextAlertDialog: with no cancel callback it cancels the window,
 * otherwise the callback runs and the window stays open.
 */
package com.lorritix.piano.dialog;

import android.view.View;

class TextAlertCancelListener
    implements android.view.View.OnClickListener
{

    TextAlertCancelListener(TextAlertDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        if(owner.cancelCallback == null)
            owner.dialog.cancel();
        else
            owner.cancelCallback.onAction(null);
    }

    final TextAlertDialog owner;
}
