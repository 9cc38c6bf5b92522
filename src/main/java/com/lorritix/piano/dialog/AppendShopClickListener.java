/*
 * Handles a tap on the shop entry of AddPianoMapDialog: it records an analytics event, opens
 * AppendShopActivity from the dialog's context and then dismisses the dialog.
 */
package com.lorritix.piano.dialog;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.lorritix.piano.activity.AppendShopActivity;
import com.umeng.analytics.MobclickAgent;

class AppendShopClickListener implements OnClickListener {

    final AddPianoMapDialog dialog;

    AppendShopClickListener(AddPianoMapDialog addpianomapdialog)
    {
        dialog = addpianomapdialog;
    }

    @Override
    public void onClick(View v) {
       // The event is logged first, so it is counted even if the activity fails to open.
       MobclickAgent.onEvent(dialog.context, "Append", "AppendShop");
       Intent intent = new Intent(dialog.context, AppendShopActivity.class);
       dialog.context.startActivity(intent);
       dialog.dismiss();
    }
}
