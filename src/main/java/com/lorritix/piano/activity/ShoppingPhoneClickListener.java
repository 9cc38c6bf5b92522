/*
 * Handles the confirm click of the phone number dialog on the shopping detail screen. The typed
 * number is checked first for presence and then with PhoneUtil.isPhoneNumber. A valid number sends
 * a BuyGoodsRequest2 for the activity's goods id with typeCode and typeName, and its result
 * arrives on activity.handler. Empty or invalid input only shows a toast.
 */
package com.lorritix.piano.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.lorritix.piano.api.BuyGoodsRequest2;
import com.lorritix.piano.transfer.DialogUtil;
import com.lorritix.piano.util.PhoneUtil;
import com.lorritix.piano.views.CustomDialog;

class ShoppingPhoneClickListener implements View.OnClickListener{

    final ShoppingDetailsActivity activity;
    final EditText input;
    final String typeCode;
    final String typeName;
    final Context context;
    final CustomDialog dialog;

    ShoppingPhoneClickListener(ShoppingDetailsActivity activity, EditText input, String typeCode, String typeName,
                               Context context,CustomDialog dialog){
        this.activity = activity;
        this.input = input;
        this.typeCode = typeCode;
        this.typeName = typeName;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String phone = input.getText().toString();
        if (phone != null && !phone.isEmpty()) {
            if (PhoneUtil.isPhoneNumber(phone)) {
                BuyGoodsRequest2 requestBuy = new BuyGoodsRequest2(activity.context, activity.handler, typeCode, typeName,
                        activity.goods.getId(), phone);
                requestBuy.buyGoods();
            } else {
                DialogUtil.showToast(context, "请输入正确的手机号码!");
            }
        } else {
            DialogUtil.showToast(context, "请输入手机号码!");
        }
        // The dialog is dismissed for every outcome, so after an empty or invalid number the user
        // must reopen it to try again.
        dialog.dismiss();
    }
}
