/*
 * Handles the dialog's second button: it cancels the continue dialog without running any callback,
 * just as the close button does.
 */
package com.lorritix.piano.dialog;

import android.view.View;
import android.view.View.OnClickListener;

class ContinueDismissListener implements OnClickListener {

    final ContinueDialog dialog;

    ContinueDismissListener(ContinueDialog continuedialog)
    {
        dialog = continuedialog;
    }

    @Override
    public void onClick(View v) {
        
       dialog.dialog.cancel();

    }
}
