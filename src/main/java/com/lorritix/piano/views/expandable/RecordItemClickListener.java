/*
 * Opens the detail screen for a tapped record row. The record list and position are captured when
 * the row is built. Every click logs a "VideoDetail" analytics event first. File type "1" opens
 * SysytemTeacherActivity. Any other non-null file type opens VideoDetailActivity with the same set
 * of extras. A null file type opens SysytemTeacherActivity unless the record type is "2". Every
 * extra is copied from the MediaItem, and position is sent as a string.
 */
package com.lorritix.piano.views.expandable;

import android.content.Intent;
import android.view.View;

import com.lorritix.piano.activity.VideoDetailActivity;
import com.lorritix.piano.activity.comment.SysytemTeacherActivity;
import com.lorritix.piano.model.MediaItem;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

class RecordItemClickListener implements View.OnClickListener {
	final PinnedHeaderAdapter adapter;
	final int position;
	final ArrayList records;

	RecordItemClickListener(PinnedHeaderAdapter adapter, int position, ArrayList audioList) {
		this.adapter = adapter;
		this.position = position;
		this.records = audioList;
	}

	@Override
	public void onClick(View v) {
		// The event is logged before the bounds check, so it is counted even when no screen opens.
		MobclickAgent.onEvent(adapter.context, "VideoDetail");
		// The list may have shrunk since the row was drawn. A stale position opens nothing.
		if(position<records.size()){
			if(((MediaItem) records.get(position)).getFileType()!=null)
			{
				if(((MediaItem) records.get(position)).getFileType().equals("1"))// music record
				{
					Intent intent = new Intent(adapter.context, SysytemTeacherActivity.class);
					intent.putExtra("BookID", ((MediaItem) records.get(position)).getBookId());
					intent.putExtra("StaffID", ((MediaItem) records.get(position)).getStaffId());
					// The position is sent as a string. For example, 3 becomes "3".
					intent.putExtra("position", position + "");
					intent.putExtra("StaffName",((MediaItem) records.get(position)).getStaffName());
					intent.putExtra("IsMarked", ((MediaItem) records.get(position)).getIsMarked());
					intent.putExtra("MarkResult", ((MediaItem) records.get(position)).getMarkResult());
					intent.putExtra("RecordID", ((MediaItem) records.get(position)).getRecordId());
					intent.putExtra("RecordUrl", ((MediaItem) records.get(position)).getRecordUrl());
					intent.putExtra("RecordName", ((MediaItem) records.get(position)).getRecordName());
					intent.putExtra("AccountID", ((MediaItem) records.get(position)).getAccountId());
					intent.putExtra("CommentCount", ((MediaItem) records.get(position)).getCommentCount());
					intent.putExtra("AccountName", ((MediaItem) records.get(position)).getAccountName());
					intent.putExtra("Organization", ((MediaItem) records.get(position)).getOrganization());
					intent.putExtra("PraiseCount", ((MediaItem) records.get(position)).getPraiseCount());
					intent.putExtra("TAccountName", ((MediaItem) records.get(position)).getTeacherAccountName());
					intent.putExtra("UploadDate", ((MediaItem) records.get(position)).getUploadDate());
					adapter.context.startActivity(intent);
				}
				else if(!((MediaItem) records.get(position)).getFileType().equals("1"))// other types open the video detail
				{
					Intent intent = new Intent(adapter.context, VideoDetailActivity.class);
					intent.putExtra("position", position + "");
					intent.putExtra("IsMarked", ((MediaItem) records.get(position)).getIsMarked());
					intent.putExtra("BookID", ((MediaItem) records.get(position)).getBookId());
					intent.putExtra("StaffID", ((MediaItem) records.get(position)).getStaffId());
					intent.putExtra("MarkResult", ((MediaItem) records.get(position)).getMarkResult());
					intent.putExtra("StaffName",((MediaItem) records.get(position)).getStaffName());
					intent.putExtra("RecordID", ((MediaItem) records.get(position)).getRecordId());
					intent.putExtra("RecordUrl", ((MediaItem) records.get(position)).getRecordUrl());
					intent.putExtra("RecordName", ((MediaItem) records.get(position)).getRecordName());
					intent.putExtra("AccountID", ((MediaItem) records.get(position)).getAccountId());
					intent.putExtra("CommentCount", ((MediaItem) records.get(position)).getCommentCount());
					intent.putExtra("AccountName", ((MediaItem) records.get(position)).getAccountName());
					intent.putExtra("Organization", ((MediaItem) records.get(position)).getOrganization());
					intent.putExtra("PraiseCount", ((MediaItem) records.get(position)).getPraiseCount());
					intent.putExtra("TAccountName", ((MediaItem) records.get(position)).getTeacherAccountName());
					intent.putExtra("UploadDate", ((MediaItem) records.get(position)).getUploadDate());
					adapter.context.startActivity(intent);
				}
			}
			else {
				// For records without a file type, record type "2" opens nothing.
				if (!((MediaItem) records.get(position)).getRecordType().equals("2")) {
					Intent intent = new Intent(adapter.context, SysytemTeacherActivity.class);
					intent.putExtra("BookID", ((MediaItem) records.get(position)).getBookId());
					intent.putExtra("StaffID", ((MediaItem) records.get(position)).getStaffId());
					intent.putExtra("position", position + "");
					// In this branch IsMarked is filled from getMarkStatus rather than
					// getIsMarked, and no StaffName extra is sent.
					intent.putExtra("IsMarked", ((MediaItem) records.get(position)).getMarkStatus());
					intent.putExtra("MarkResult", ((MediaItem) records.get(position)).getMarkResult());
					intent.putExtra("RecordID", ((MediaItem) records.get(position)).getRecordId());
					intent.putExtra("RecordUrl", ((MediaItem) records.get(position)).getRecordUrl());
					intent.putExtra("RecordName", ((MediaItem) records.get(position)).getRecordName());
					intent.putExtra("AccountID", ((MediaItem) records.get(position)).getAccountId());
					intent.putExtra("CommentCount", ((MediaItem) records.get(position)).getCommentCount());
					intent.putExtra("AccountName", ((MediaItem) records.get(position)).getAccountName());
					intent.putExtra("Organization", ((MediaItem) records.get(position)).getOrganization());
					intent.putExtra("PraiseCount", ((MediaItem) records.get(position)).getPraiseCount());
					intent.putExtra("TAccountName", ((MediaItem) records.get(position)).getTeacherAccountName());
					intent.putExtra("UploadDate", ((MediaItem) records.get(position)).getUploadDate());
					adapter.context.startActivity(intent);
				}
			}
		}
	}
}
