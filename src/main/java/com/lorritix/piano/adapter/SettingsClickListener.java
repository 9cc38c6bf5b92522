/*
 * ItemClickListener hands this callback to ContinueDialog. Whatever path, position, view, wheel or
 * file it receives, it opens SettingActivity from the adapter's context and reads none of its
 * arguments.
 */
package com.lorritix.piano.adapter;

import android.content.Intent;
import android.view.View;

import com.lorritix.piano.activity.SettingActivity;
import com.lorritix.piano.jsbridge.FileCallback;
import com.lorritix.piano.views.ProgressWheel;

import java.io.File;

class SettingsClickListener implements FileCallback {
  final RecordAdapter adapter;

  SettingsClickListener(RecordAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onFileAction(String path, int position, View view, ProgressWheel wheel, File file) {
      Intent intent = new Intent(
			  adapter.context, SettingActivity.class);
	  adapter.context.startActivity(intent);
  }
}
