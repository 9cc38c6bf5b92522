/*
 * Rebuilds the activity's song data on whatever thread runs it. It first loads local records into
 * recordMap, keyed by the first column of each row. It then empties songList and calls
 * scanSongFiles for person, system and temporary folders under both the public external storage
 * root and PianoApp.externalFilesDir. Finally it hands songList to updateSongList and sends
 * message 1 to the activity's handler. The activity fields are written from this thread.
 */
package com.lorritix.piano.activity;

import android.os.Environment;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.LocalRecordStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

class MainScanSongsTask implements Runnable {
    final MainActivity activity;

    MainScanSongsTask(MainActivity mainactivity) {
        super();
        activity = mainactivity;
    }

    @Override
    public void run() {
        Boolean flag = Boolean.valueOf(true);
        ArrayList<ArrayList<String>> arraylist = new ArrayList<ArrayList<String>>();
        activity.recordMap = new HashMap<String, ArrayList<String>>();
        ArrayList<ArrayList<String>> arraylist1 = (new LocalRecordStore(activity.context)).queryRecords();
        // Rows are visited from last to first, so when two rows share a key the earlier row is put
        // last and wins. For example, rows [a,x] then [a,y] leave a mapped to [a,x].
        for (int i = arraylist1.size() - 1; i >= 0; i--)
            activity.recordMap.put((String) ((ArrayList) arraylist1.get(i)).get(0), (ArrayList) arraylist1.get(i));

        // songList is cleared before any scan, so each scanSongFiles call adds to a list that
        // starts empty.
        if (activity.songList.size() > 0)
            activity.songList.clear();
        // The last argument pairs folder and extension: person .amr gives 1, system .amr 0, person
        // .mp4 2 and system .mp4 3.
        activity.scanSongFiles((new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getAbsolutePath()))).append(File.separator).append("/piano/song/person/").toString(), ".amr", flag.booleanValue(), 1);
        activity.scanSongFiles((new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getAbsolutePath()))).append(File.separator).append("/piano/song/system/").toString(), ".amr", flag.booleanValue(), 0);
        activity.scanSongFiles((new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getAbsolutePath()))).append(File.separator).append("/piano/song/person/").toString(), ".mp4", flag.booleanValue(), 2);
        activity.scanSongFiles((new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getAbsolutePath()))).append(File.separator).append("/piano/song/system/").toString(), ".mp4", flag.booleanValue(), 3);
        // The temporary folder's .mp4 files are scanned twice, once with 2 and once with 3, like
        // the person and system videos.
        activity.scanSongFiles((new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getAbsolutePath()))).append(File.separator).append("/piano/song/temporary/").toString(), ".mp4", flag.booleanValue(), 2);
        activity.scanSongFiles((new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getAbsolutePath()))).append(File.separator).append("/piano/song/temporary/").toString(), ".mp4", flag.booleanValue(), 3);

        //这些是记录在私有数据范围里边的
        activity.scanSongFiles((new StringBuilder(String.valueOf(PianoApp.externalFilesDir))).append("/piano/song/person/").toString(), ".amr", flag.booleanValue(), 1);
        activity.scanSongFiles((new StringBuilder(String.valueOf(PianoApp.externalFilesDir))).append("/piano/song/system/").toString(), ".amr", flag.booleanValue(), 0);
        activity.scanSongFiles((new StringBuilder(String.valueOf(PianoApp.externalFilesDir))).append("/piano/song/person/").toString(), ".mp4", flag.booleanValue(), 2);
        activity.scanSongFiles((new StringBuilder(String.valueOf(PianoApp.externalFilesDir))).append("/piano/song/system/").toString(), ".mp4", flag.booleanValue(), 3);
        activity.scanSongFiles((new StringBuilder(String.valueOf(PianoApp.externalFilesDir))).append("/piano/song/temporary/").toString(), ".mp4", flag.booleanValue(), 2);
        activity.scanSongFiles((new StringBuilder(String.valueOf(PianoApp.externalFilesDir))).append("/piano/song/temporary/").toString(), ".mp4", flag.booleanValue(), 3);
        activity.updateSongList(activity.songList);
        // The message is sent only after updateSongList has run, so its receiver sees the finished
        // list.
        activity.handler.sendEmptyMessage(1);
    }
}
