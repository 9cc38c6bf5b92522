/*
 * Finishes the personal-info save. When the server answers "0", the values captured with the
 * request are written to PreferenceStore along with the static PersonInfoActivity.genderCode, and
 * the screen closes. Other states show the server's message and a network failure shows a toast; a
 * malformed reply is ignored and the screen stays open.
 */
package com.lorritix.piano.activity;

import android.widget.Toast;

import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.net.ResponseCallback;

import org.json.JSONObject;

class PersonInfoSaveCallback implements ResponseCallback
{
    final PersonInfoActivity activity;
    final String address;
    final String email;
    final String nickName;
    final String phone;
    /**
     * Captured when the callback is built, so edits made while the request is in flight do not
     * change what gets stored.
     */
    final String realName;
    
    PersonInfoSaveCallback(final PersonInfoActivity activity, final String nickName, final String realName, final String address, final String phone, final String email) {
        this.activity = activity;
        this.nickName = nickName;
        this.realName = realName;
        this.address = address;
        this.phone = phone;
        this.email = email;
    }
    
    @Override
    public void onFailure(final Object o, final int n) {
        Toast.makeText(this.activity.context, "\u7f51\u7edc\u4e0d\u6b63\u5e38", Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public void onSuccess(final Object o, final JSONObject jsonObject) {
        try {
            final String state = jsonObject.getString("state");
            final String message = jsonObject.getString("message");
            if (state.equals("0")) {
                final PreferenceStore store = PreferenceStore.getInstance();
                store.setUserName(this.nickName);
                store.setRealName(this.realName);
                store.setPhoneNumber(this.phone);
                // Gender is read from the static field when the reply arrives, not captured with
                // the request.
                store.setGender(PersonInfoActivity.genderCode);
                store.setEmail(this.email);
                store.setAddress(this.address);
                this.activity.finish();
            }
            else {
                Toast.makeText(this.activity.context, message, Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception ex) {}
    }
}
