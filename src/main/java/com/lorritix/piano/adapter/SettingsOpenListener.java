/*
 * A callback that ignores its result string and starts SettingActivity from the adapter's context.
 */
package com.lorritix.piano.adapter;

import android.content.Intent;

import com.lorritix.piano.activity.SettingActivity;
import com.lorritix.piano.jsbridge.ActionCallback;

class SettingsOpenListener implements ActionCallback {
    final BookResultAdapter adapter;

    SettingsOpenListener(BookResultAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAction(String result) {
        Intent settings_intent = new Intent(adapter.context, SettingActivity.class);
        adapter.context.startActivity(settings_intent);
    }
  }
