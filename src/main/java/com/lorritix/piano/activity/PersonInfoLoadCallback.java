/*
 * Fills the personal-info screen from the server's user record. On state "0", the "data" string is
 * parsed into a UserInfo, and each field is shown in its text view and, where present, saved to
 * PreferenceStore. A field equal to the literal string "null" is shown empty and leaves its stored
 * value as it was. onFailure does nothing, and any exception, including a null field, is
 * swallowed, leaving views set before the throw as they are.
 */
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
            // "data" is read before the state check, so a reply without it ends in the catch
            // without the message toast.
            final String data = jsonObject.getString("data");
            if (state.equals("0")) {
                final UserInfo userInfo = UserInfo.parseUser(data);
                if (userInfo != null) {
                    final PreferenceStore store = PreferenceStore.getInstance();
                    // The nickname has no "null" check and is stored whenever a UserInfo was
                    // parsed.
                    this.activity.userNameText.setText(userInfo.getNickName());
                    store.setUserName(userInfo.getNickName());
                    if (userInfo.getRealName().equals("null")) {
                        this.activity.realNameText.setText("");
                    }
                    else {
                        this.activity.realNameText.setText(userInfo.getRealName());
                        store.setRealName(userInfo.getRealName());
                    }
                    if (userInfo.getPhoneNo().equals("null")) {
                        this.activity.phoneText.setText("");
                    }
                    else {
                        this.activity.phoneText.setText(userInfo.getPhoneNo());
                        store.setPhoneNumber(userInfo.getPhoneNo());
                    }
                    // Code "0" and code "1" each map to a fixed label, the same pair
                    // GenderUpdateHandler maps back. An empty code shows a blank and stores "--".
                    // Any other code leaves both the label and the stored value unchanged.
                    if (userInfo.getGender().equals("0")) {
                        this.activity.genderText.setText("\u5973");
                        store.setGender(userInfo.getGender());
                    }
                    else if (userInfo.getGender().equals("1")) {
                        this.activity.genderText.setText("\u7537");
                        store.setGender(userInfo.getGender());
                    }
                    else if (userInfo.getGender().equals("")) {
                        this.activity.genderText.setText("");
                        store.setGender("--");
                    }
                    // Runs after the gender branch above, so any gender written to PreferenceStore
                    // here is already in place.
                    this.activity.showStoredGender();
                    if (userInfo.getEmail().equals("null")) {
                        this.activity.emailText.setText("");
                    }
                    else {
                        this.activity.emailText.setText(userInfo.getEmail());
                        store.setEmail(userInfo.getEmail());
                    }
                    if (userInfo.getAddress().equals("null")) {
                        this.activity.addressText.setText("");
                    }
                    else {
                        this.activity.addressText.setText(userInfo.getAddress());
                        store.setAddress(userInfo.getAddress());
                    }
                }
            }
            else {
                Toast.makeText(this.activity.context, message, Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception ex) {}
    }
}
