/*
 * Closes the CustomDialog given at construction when its view is clicked. The click has no other
 * effect, and the activity reference is only stored.
 */
package com.lorritix.piano.activity;

import android.view.View;

import com.lorritix.piano.views.CustomDialog;

class ShoppingDetailsDismissListener implements View.OnClickListener{

    final ShoppingDetailsActivity activity;
    final CustomDialog dialog;

    ShoppingDetailsDismissListener(ShoppingDetailsActivity shoppingDetailsActivity,CustomDialog dialog){
        this.activity = shoppingDetailsActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
