/*
 * Loads the locally stored messages, then requests the server's message list and hands the reply
 * to a callback that compares the two. loadMessages lets UnreadBadgeCallback drive the badge view,
 * and loadMessagesIntoView reports through a Handler via MessageLoadCallback. Both callbacks read
 * the messages field, so it is filled before fetch is called.
 */
package com.lorritix.piano.net2;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import com.lorritix.piano.api.MessageFetcher;
import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.MessageStore;

import java.io.FileNotFoundException;
import java.util.ArrayList;

public class MessageLoader {

    /**
     * The callbacks read element 0, index 0, of this list and parse it as an integer ID.
     */
    ArrayList messages ;

    public void loadMessages(final Context context) {

        messages = new ArrayList();

        MessageStore messageStore = new MessageStore(context);
        messages = messageStore.loadMessages();
        // Each call creates fresh output lists for its callback, so one fetch's results never mix
        // with another's.
        final ArrayList rows = new ArrayList();
        final ArrayList messageIds = new ArrayList();
        final ArrayList dateGroups = new ArrayList();
        MessageFetcher messageFetcher = new MessageFetcher();

        messageFetcher.setCallback(new UnreadBadgeCallback(this, messageIds, dateGroups, rows));

        try {
            messageFetcher.fetch(PianoApp.deviceId, 1, 1000);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }

    public void loadMessagesIntoView(final Context context, final Handler handler, final ImageView imageView) {
        messages = new ArrayList();

        MessageStore messageStore = new MessageStore(context);
        messages = messageStore.loadMessages();

        final ArrayList rows = new ArrayList();
        final ArrayList messageIds = new ArrayList();
        final ArrayList dateGroups = new ArrayList();
        MessageFetcher messageFetcher = new MessageFetcher();

        messageFetcher.setCallback(new MessageLoadCallback(this, messageIds, dateGroups, rows, handler));

        try {
            messageFetcher.fetch(PianoApp.deviceId, 1, 1000);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

}
