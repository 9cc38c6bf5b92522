package com.lorritix.piano.activity;

import com.lorritix.piano.callback.ActionCallback;

class PersonInfoUploadCallback implements ActionCallback
{
    final PersonInfoActivity activity;
    
    PersonInfoUploadCallback(final PersonInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResult(final String s) {
    }
}
