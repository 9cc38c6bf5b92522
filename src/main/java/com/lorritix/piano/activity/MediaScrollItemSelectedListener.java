/*
 * Resets the activity's idleCount to 0 whenever a gallery item is selected. MediaScrollTask then
 * waits a full idle period before auto-advancing again.
 */
package com.lorritix.piano.activity;

import android.view.View;
import android.widget.AdapterView;

class MediaScrollItemSelectedListener implements AdapterView.OnItemSelectedListener
{

    MediaScrollItemSelectedListener(MediaScrollViewActivity mediascrollviewactivity)
    {
        super();
        activity = mediascrollviewactivity;
    }

    @Override
    public void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        activity.idleCount = 0;
    }

    @Override
    public void onNothingSelected(AdapterView adapterview)
    {
    }

    final MediaScrollViewActivity activity;
}
