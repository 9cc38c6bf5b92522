/*
 * Handles the confirm button: it turns the selected storage root into the app's data directory,
 * saves that path in preferences, then closes the dialog.
 */
package com.lorritix.piano.dialog;

import android.view.View;
import android.view.View.OnClickListener;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.PreferenceStore;

class BookPathConfirmListener implements OnClickListener {

    final BookPathDialog dialog;

    BookPathConfirmListener(BookPathDialog bookpathdialog)
    {
        dialog = bookpathdialog;
    }

    @Override
    public void onClick(View v) {
       // If no row is selected, or the index falls outside roots, nothing is saved; the dialog
       // still closes.
       if (dialog.selected < 0 || dialog.roots == null || dialog.roots.length <= dialog.selected || dialog.roots[dialog.selected] == null)
       {
       } else
       {
           dialog.context.getExternalFilesDir(null);
           // Example: root /storage/sdcard1 with package p gives
           // /storage/sdcard1/Android/data/p/files/.
           PianoApp.dataDir = (new StringBuilder(String.valueOf(dialog.roots[dialog.selected].getPath()))).append("/Android/data/").append(dialog.context.getPackageName()).append("/files/").toString();
           PreferenceStore.getInstance().setBookPath(PianoApp.dataDir);
       }
       dialog.dismiss();
    }
}
