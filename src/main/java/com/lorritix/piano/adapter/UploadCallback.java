/*
 * Receives the server result for an upload started by RecordAdapter.uploadFile and updates the
 * shared state for that record. Failure, and a response whose "state" is present but not "0",
 * reset the file path's mapsByKey flag to "0" and broadcast "com.lorritix.piano.MyRecordActivity"
 * with an empty name. A "state" of "0" also resets the flag, deletes the stored row and the local
 * file, and removes the record from the adapter's list.
 */
package com.lorritix.piano.adapter;

import android.content.Intent;
import android.widget.Toast;

import com.lorritix.piano.activity.MyRecordActivity;
import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.LocalRecordStore;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.views.ProgressWheel;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class UploadCallback implements ResponseCallback {

  final RecordAdapter adapter;
  final File file;
  final ProgressWheel wheel;
  /**
   * Receives the count argument of uploadFile; -1 means there is no LocalRecordStore row to
   * delete.
   */
  final int recordId;
  final String recordName;
  final int position;

  UploadCallback(RecordAdapter adapter, File file, ProgressWheel wheel, int recordId, String recordName, int position) {
	  this.adapter = adapter;
    this.file = file;
    this.wheel = wheel;
    this.recordId = recordId;
    this.recordName = recordName;
    this.position = position;
  }

  @Override
  public void onFailure(Object tag, int reason) {

	  Toast.makeText(adapter.context, "", Toast.LENGTH_SHORT).show();
    PianoApp.mapsByKey.put(file.getPath(), "" + 0);
    this.wheel.setText("");
    adapter.notifyDataSetChanged();
    Intent intent = new Intent(
            "com.lorritix.piano.MyRecordActivity");
    // The success path puts the record name here instead of an empty string.
    intent.putExtra("NameString", "");
    adapter.context.sendBroadcast(intent);
  }

  @Override
  public void onSuccess(Object tag, JSONObject response) {
    try {
      // getString throws JSONException if "state" is missing; the catch below only prints it, so
      // the flag is then left unchanged.
      String state = response.getString("state");
      PianoApp.mapsByKey.put(file.getPath(), "" + 0);
      if (state.equals("0")) {
    	  adapter.busy = false;
    	  adapter.dataHandler.sendEmptyMessage(2);
    
    	  Toast.makeText(adapter.context, "", Toast.LENGTH_SHORT)
				.show();
        if (recordId != -1) {
        	      
   	           LocalRecordStore store = new LocalRecordStore(adapter.context);
          store.delete(recordId);
        }
    
        // The broadcast carries the record name only when the file is still on disk, and it is
        // sent before the file is deleted.
        if (this.file.exists()) {
            Intent intent = new Intent(
                    "com.lorritix.piano.MyRecordActivity");
            intent.putExtra("NameString", recordName);
            adapter.context.sendBroadcast(intent);
          this.file.delete();
          final MyRecordActivity activity = new MyRecordActivity();
          adapter.notifyDataSetChanged();
          adapter.busy = false;
      	  adapter.dataHandler.sendEmptyMessage(2);
     
        }
    
        // Removes the record by the position captured when the upload started, so the record must
        // still be at that index.
        adapter.records.remove(position);

      } else {
          Intent intent = new Intent(
                  "com.lorritix.piano.MyRecordActivity");
          intent.putExtra("NameString", "");
          adapter.context.sendBroadcast(intent);
    	  
    	  Toast.makeText(adapter.context, "", Toast.LENGTH_SHORT).show();
        this.wheel.setText("");
        PianoApp.mapsByKey.put(file.getPath(), "" + 0);
        adapter.notifyDataSetChanged();
      }
      adapter.notifyDataSetChanged();
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
