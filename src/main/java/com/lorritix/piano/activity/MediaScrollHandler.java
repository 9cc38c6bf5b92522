/*
 * Runs the media gallery's UI steps on the handler thread. Message 1 advances the gallery by one
 * item when autoScroll is on, and MediaScrollTask sends it. Message 2 redraws the current item's
 * info and media through mediaLoader, but only once both videoInfo and audioInfo are set.
 */
package com.lorritix.piano.activity;

import android.os.Handler;
import android.os.Message;

class MediaScrollHandler extends Handler
{

    MediaScrollHandler(MediaScrollViewActivity mediascrollviewactivity)
    {
        super();
        activity = mediascrollviewactivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        if(message.what == 1)
        {
            if(activity.autoScroll)
            {
                // A 200-pixel scroll with null events, followed by key code 22, which is
                // KeyEvent.KEYCODE_DPAD_RIGHT, moves the gallery to the next item.
                activity.gallery.onScroll(null, null, 200F, 0.0F);
                activity.gallery.onKeyDown(22, null);
            }
        } else
        if(message.what == 2 && activity.videoInfo != null && activity.audioInfo != null)
        {
            activity.mediaLoader.showInfo(activity.contentView, activity.mediaList, activity.currentPosition);
            activity.mediaLoader.showMedia(activity.contentView, activity.mediaList, activity.videoInfo, activity.audioInfo, activity.currentPosition);
        }
    }

    final MediaScrollViewActivity activity;

}
