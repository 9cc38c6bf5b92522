/*
 * Handles the default button: it sets the data directory back to the app's external files
 * directory, writes that path to preferences and closes the dialog.
 */
package com.lorritix.piano.dialog;

import android.view.View;
import android.view.View.OnClickListener;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.PreferenceStore;

class BookPathDefaultListener implements OnClickListener {

    final BookPathDialog dialog;

    BookPathDefaultListener(BookPathDialog bookpathdialog)
    {
        dialog = bookpathdialog;
    }

    @Override
    public void onClick(View v) {
       PianoApp.dataDir = PianoApp.externalFilesDir;
       PreferenceStore.getInstance().setBookPath(PianoApp.dataDir);
       dialog.dismiss();
    }
}
