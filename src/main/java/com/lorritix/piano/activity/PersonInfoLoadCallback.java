package com.lorritix.piano.activity;

import android.widget.Toast;

import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.model.UserInfo;
import com.lorritix.piano.net.ResponseCallback;

import org.json.JSONObject;

class PersonInfoLoadCallback implements ResponseCallback
{
    final PersonInfoActivity activity;
    
    PersonInfoLoadCallback(final PersonInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onFailure(final Object o, final int n) {
    }
    
    @Override
    public void onSuccess(final Object o, final JSONObject jsonObject) {
        try {
            final String state = jsonObject.getString("state");
            final String message = jsonObject.getString("message");
            final String data = jsonObject.getString("data");
            if (state.equals("0")) {
                final UserInfo userInfo = UserInfo.parseUser(data);
                if (userInfo != null) {
                    final PreferenceStore store = PreferenceStore.getInstance();
                    this.activity.userNameText.setText(userInfo.getAvatar());
                    store.setUserName(userInfo.getAvatar());
                    if (userInfo.getNickName().equals("null")) {
                        this.activity.realNameText.setText("");
                    }
                    else {
                        this.activity.realNameText.setText(userInfo.getNickName());
                        store.setRealName(userInfo.getNickName());
                    }
                    if (userInfo.getGoldBean().equals("null")) {
                        this.activity.phoneText.setText("");
                    }
                    else {
                        this.activity.phoneText.setText(userInfo.getGoldBean());
                        store.setPhoneNumber(userInfo.getGoldBean());
                    }
                    if (userInfo.getPhoneNo().equals("0")) {
                        this.activity.genderText.setText("\u5973");
                        store.setGender(userInfo.getPhoneNo());
                    }
                    else if (userInfo.getPhoneNo().equals("1")) {
                        this.activity.genderText.setText("\u7537");
                        store.setGender(userInfo.getPhoneNo());
                    }
                    else if (userInfo.getPhoneNo().equals("")) {
                        this.activity.genderText.setText("");
                        store.setGender("--");
                    }
                    if (userInfo.getRealName().equals("null")) {
                        this.activity.emailText.setText("");
                    }
                    else {
                        this.activity.emailText.setText(userInfo.getRealName());
                        store.setEmail(userInfo.getRealName());
                    }
                    if (userInfo.getAccountName().equals("null")) {
                        this.activity.addressText.setText("");
                    }
                    else {
                        this.activity.addressText.setText(userInfo.getAccountName());
                        store.setAddress(userInfo.getAccountName());
                    }
                }
            }
            else {
                Toast.makeText(this.activity.context, message, 0).show();
            }
        }
        catch (Exception ex) {}
    }
}
