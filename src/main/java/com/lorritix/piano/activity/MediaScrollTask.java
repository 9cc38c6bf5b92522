package com.lorritix.piano.activity;

/**
 * Drives gallery auto-advance on a background thread. Every 5 seconds it reads the activity's
 * isRunning and idleCount. It either counts one idle tick or sends message 1 to the activity's
 * handler, and it stops once isRunning is false.
 */
class MediaScrollTask implements Runnable
{

    MediaScrollTask(MediaScrollViewActivity mediascrollviewactivity)
    {
        super();
        activity = mediascrollviewactivity;
    }

    @Override
    public void run()
    {
        do
            try
            {
                if(!activity.isRunning)
                {
                    break;
                }
                // After a selection resets idleCount to 0, the next tick only raises it to 1, and
                // the tick after that sends message 1. The advance therefore comes 5 to 10 seconds
                // after the user's last selection.
                if(activity.idleCount < 1)
                {
                    activity.idleCount++;
                } else
                {
                    activity.handler.sendEmptyMessage(1);
                }
                // isRunning is checked only before the sleep, so the thread can outlive a stop
                // request by up to 5 seconds.
                Thread.sleep(5000L);
            }
            catch(InterruptedException interruptedexception)
            {
                // An interrupt is only printed and the loop continues, so clearing isRunning is
                // the only way to end it.
                interruptedexception.printStackTrace();
            }
        while(true);
    }

    final MediaScrollViewActivity activity;
}
