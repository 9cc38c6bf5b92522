/*
 * Handles the cancel button of a SimpleTextAlertDialog: if the owner has no cancel callback the
 * window is cancelled, otherwise the callback runs instead and the window stays open.
 */
package com.lorritix.piano.dialog;

import android.view.View;

class SimpleTextAlertCancelListener
    implements android.view.View.OnClickListener
{

    SimpleTextAlertCancelListener(SimpleTextAlertDialog owner)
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

    final SimpleTextAlertDialog owner;
}
