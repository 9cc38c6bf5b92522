/*
 * ActionCallback for PersonInfoActivity whose onAction ignores the string it receives, so calling
 * it has no effect.
 */
package com.lorritix.piano.activity;

import com.lorritix.piano.jsbridge.ActionCallback;

class PersonInfoUploadCallback implements ActionCallback
{
    final PersonInfoActivity activity;
    
    PersonInfoUploadCallback(final PersonInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onAction(final String s) {
    }
}
