/*
 * Callback receiving a downloaded file together with its flag, position, view and ProgressWheel.
 */
package com.lorritix.piano.jsbridge;

import android.view.View;

import com.lorritix.piano.views.ProgressWheel;

import java.io.File;

public interface FileCallback {
    void onFileAction(String flag, int position, View view, ProgressWheel wheel, File file);
}
