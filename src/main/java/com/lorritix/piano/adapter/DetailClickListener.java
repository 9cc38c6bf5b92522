/*
 * Handles a tap on a record row's body by opening a detail screen for that record. Nothing happens
 * while mapsByKey marks the record's path "1", which ItemClickListener sets when it starts a save
 * or upload. Otherwise the screen is chosen from the type code at index 3 of the record's infoMap
 * entry, or from the file extension when the record has no entry.
 */
package com.lorritix.piano.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lorritix.piano.activity.VideoDetailActivity;
import com.lorritix.piano.activity.comment.SysytemTeacherActivity;
import com.lorritix.piano.app.DownloadInfo;
import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.PreferenceStore;

import java.util.ArrayList;

class DetailClickListener implements View.OnClickListener {

  final RecordAdapter adapter;
  final int position;

  DetailClickListener(RecordAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View itemView) {
	  // 点击跳转
	  ArrayList itemRec = new ArrayList();
	  // infoMap is keyed by getFileName of the path, so "/x/take1.mp4" looks up "take1". A null
	  // result means the file has no stored metadata.
	  itemRec = (ArrayList) adapter.infoMap.get(adapter.getFileName(((DownloadInfo) adapter.records
              .get(position)).getUrl()));
	  
	  // While the value is "1" the tap does nothing, so no detail screen opens for a record that
	  // is being sent.
	  if(PianoApp.mapsByKey.containsKey(((DownloadInfo) adapter.records
              .get(position)).getUrl())&&(PianoApp.mapsByKey.get(((DownloadInfo) adapter.records
              .get(position)).getUrl())).equals("1")){
		  
		  
	  }else{
      // 没有待上传记录的文件（临时录像）按扩展名分
      if (itemRec == null ? ((DownloadInfo) adapter.records.get(position)).getUrl().endsWith(".mp4")
              : ((String) itemRec.get(3)).equals("2") || ((String) itemRec.get(3)).equals("3")) {
    	  // Video codes "2" and "3", or a .mp4 file with no metadata, open the video detail
    	  // screen. Every other record goes to the teacher screen below.
    	  Intent itemIntent = new Intent(adapter.context,
                  VideoDetailActivity.class);
    	  itemIntent.setData(Uri
                  .parse(((DownloadInfo) adapter.records.get(position))
                          .getUrl()));
    	  itemIntent.putExtra("RecordName", adapter.getFileName(((DownloadInfo) adapter.records
                  .get(position)).getUrl()));
    	  // getDownloadedSize holds the same value that getView passes to DateUtils.formatDate for
    	  // the row's date; here it is sent as a decimal string.
    	  itemIntent.putExtra("UploadDate",
                  (((DownloadInfo) adapter.records.get(position)).getDownloadedSize())
                          + "");
    	  itemIntent.putExtra("AccountName", PreferenceStore.getInstance()
                  .getUserName());
    	  adapter.context.startActivity(itemIntent);
      } else {
          Intent itemIntent = new Intent(adapter.context,
              SysytemTeacherActivity.class);
          itemIntent.setData(Uri.parse(((DownloadInfo) adapter.records.get(position))
              .getUrl()));
          itemIntent.putExtra("isLoad", "false");

          itemIntent.putExtra("UploadDate",
              (((DownloadInfo) adapter.records.get(position)).getDownloadedSize())
                  + "");
          itemIntent.putExtra("RecordName", adapter.getFileName(((DownloadInfo) adapter.records
              .get(position)).getUrl()));

          adapter.context.startActivity(itemIntent);
       
      }
	  }
  }
}
