/*
 * Item click handler for CarouselSecondActivity's record list that opens SysytemTeacherActivity
 * for the tapped record, passing its fields as intent extras.
 */
package com.lorritix.piano.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorritix.piano.activity.comment.SysytemTeacherActivity;
import com.lorritix.piano.model.RecordInfo;

class RecordItemClickListener implements AdapterView.OnItemClickListener
{

	RecordItemClickListener(CarouselSecondActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)   
	{
		// Positions past the end of records are ignored, and records whose state is "2" open
		// nothing, so only other states reach the detail screen.
		if(position < activity.records.size())
		if(!((RecordInfo) activity.records.get(position)).getState().equals("2"))
		{
		// The string keys are the interface to SysytemTeacherActivity, so renaming one changes
		// what that screen receives.
		Intent intent = new Intent(activity.context,SysytemTeacherActivity.class);
		intent.putExtra("IsMarked", ((RecordInfo) activity.records.get(position)).getIsMarked());
		intent.putExtra("RecordID", ((RecordInfo) activity.records.get(position)).getRecordId());
		intent.putExtra("UploadDate", ((RecordInfo) activity.records.get(position)).getUploadDate());
		
		intent.putExtra("RecordName", ((RecordInfo) activity.records.get(position)).getRecordName());
		intent.putExtra("MarkResult", ((RecordInfo) activity.records.get(position)).getMarkResult());
		intent.putExtra("RecordID",((RecordInfo) activity.records.get(position)).getRecordId());
		intent.putExtra("AccountID",((RecordInfo) activity.records.get(position)).getAccountId());
		intent.putExtra("RecordUrl",((RecordInfo) activity.records.get(position)).getRecordUrl());
		intent.putExtra("AccountName",((RecordInfo) activity.records.get(position)).getAccountName());
		intent.putExtra("Organization",((RecordInfo) activity.records.get(position)).getOrganization());
		intent.putExtra("PraiseCount",((RecordInfo) activity.records.get(position)).getPraiseCount());
		intent.putExtra("TAccountName",((RecordInfo) activity.records.get(position)).getTeacherAccountName());
		activity.startActivity(intent);
		}
	}
	
	final CarouselSecondActivity activity;
}
