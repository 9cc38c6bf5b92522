/*
 * Handles the confirm button of a TextAlertDialog: with no confirm callback it only cancels the
 * window, otherwise it runs the callback with a null argument and then closes the dialog via the
 * owner's dismiss.
 */
package com.lorritix.piano.dialog;

import android.view.View;

class TextAlertConfirmListener
    implements android.view.View.OnClickListener
{

    TextAlertConfirmListener(TextAlertDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        if(owner.confirmCallback == null)
        {
            owner.dialog.cancel();
        } else
        {
            owner.confirmCallback.onAction(null);
            owner.dismiss();
        }
    }

    final TextAlertDialog owner;
}
