/*
 * Handles the close button by cancelling the bug report dialog; whatever was typed stays in both
 * inputs.
 */
package com.lorritix.piano.dialog;

import android.view.View;
import android.view.View.OnClickListener;

class BugReportCloseListener implements OnClickListener {

    final BugReportDialog dialog;

    BugReportCloseListener(BugReportDialog contributedialog)
    {
        dialog = contributedialog;
    }

    @Override
    public void onClick(View v) {
       dialog.dismiss();
    }
}
