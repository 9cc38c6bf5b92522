/*
 * Click listener that closes the third-party login screen. In open mode 0 it first starts
 * LoginActivity so the regular login screen follows; any other mode only finishes.
 */
package com.lorritix.piano.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorritix.piano.activity.user.LoginActivity;

class OtherLoginCloseListener implements View.OnClickListener
{
    final OtherLoginMethodActivity activity;
    
    OtherLoginCloseListener(final OtherLoginMethodActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        if (this.activity.openMode == 0) {
            this.activity.startActivity(new Intent(this.activity.context, LoginActivity.class));
            ((Activity)this.activity.context).finish();
        }
        else {
            ((Activity)this.activity.context).finish();
        }
    }
}
