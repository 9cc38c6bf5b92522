/*
 * Opens a tapped record from TeacherListAdapter in a detail screen after logging a VideoDetail
 * analytics event. The record's file type picks the screen: anything but "1" opens
 * VideoDetailActivity, and "1" opens SysytemTeacherActivity. A null file type falls back to the
 * record type and opens SysytemTeacherActivity unless that type is "2". Each branch copies the
 * record's fields into string-keyed extras, so a receiving screen reads them by these keys.
 */
package com.lorritix.piano.adapter;

import android.content.Intent;
import android.view.View;

import com.lorritix.piano.activity.VideoDetailActivity;
import com.lorritix.piano.activity.comment.SysytemTeacherActivity;
import com.lorritix.piano.model.RecordInfo;
import com.umeng.analytics.MobclickAgent;

class VideoClickListener implements View.OnClickListener {
    /**
     * The adapter's context starts each activity, and its items list is read again on every click,
     * so later edits to that list change what opens.
     */
    final TeacherListAdapter adapter;
    final int position;
    VideoClickListener(TeacherListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    public void onClick(View v) {
        // The event is logged on every tap, even when no screen opens afterwards.
        MobclickAgent.onEvent(adapter.context, "VideoDetail");
        // The position was fixed at bind time; if the list has since shrunk below it, the tap does
        // nothing.
        if (position < adapter.items.size()) {
            if(((RecordInfo) adapter.items.get(position)).getFileType() != null){
                // Non-null file types other than 1, such as 2, take the video detail path.
                if (!((RecordInfo) adapter.items
                        .get(position)).getFileType().equals(
                        "1")) {
                    Intent intent = new Intent(adapter.context,
                            VideoDetailActivity.class);

                    // The position is sent as a String, not an int, so the receiver must read it
                    // as one.
                    intent.putExtra("position", "" + position);
                    intent.putExtra("IsMarked",
                            ((RecordInfo) adapter.items.get(position)).getIsMarked());
                    intent.putExtra("BookID",
                            ((RecordInfo) adapter.items.get(position)).getBookId());
                    intent.putExtra("StaffID",
                            ((RecordInfo) adapter.items.get(position)).getStaffId());
                    intent.putExtra("MarkResult",
                            ((RecordInfo) adapter.items.get(position)).getMarkResult());
                    intent.putExtra("StaffName",((RecordInfo) adapter.items.get(position)).getStaffName());
                    intent.putExtra("RecordID",
                            ((RecordInfo) adapter.items.get(position)).getRecordId());
                    intent.putExtra("RecordUrl",
                            ((RecordInfo) adapter.items.get(position)).getRecordUrl());
                    intent.putExtra("RecordName",
                            ((RecordInfo) adapter.items.get(position)).getRecordName());
                    intent.putExtra("AccountID",
                            ((RecordInfo) adapter.items.get(position)).getAccountId());
                    intent.putExtra("CommentCount",
                            ((RecordInfo) adapter.items.get(position)).getCommentCount());
                    intent.putExtra("AccountName",
                            ((RecordInfo) adapter.items.get(position)).getAccountName());
                    intent.putExtra("Organization",
                            ((RecordInfo) adapter.items.get(position)).getOrganization());

                    intent.putExtra("PraiseCount",
                            ((RecordInfo) adapter.items.get(position)).getPraiseCount());

                    intent.putExtra("TAccountName",
                            ((RecordInfo) adapter.items.get(position)).getTAccountName());

                    intent.putExtra("UploadDate",
                            ((RecordInfo) adapter.items.get(position))
                                    .getUploadDate());
                    adapter.context.startActivity(intent);
                } else if (((RecordInfo) adapter.items
                        .get(position)).getFileType().equals(
                        "1")) {
                    // Carries the same sixteen extras as the video path, in a different order.
                    Intent intent = new Intent(adapter.context,
                            SysytemTeacherActivity.class);

                    intent.putExtra("BookID",
                            ((RecordInfo) adapter.items.get(position)).getBookId());
                    intent.putExtra("StaffID",
                            ((RecordInfo) adapter.items.get(position)).getStaffId());
                    intent.putExtra("position", "" + position);
                    intent.putExtra("StaffName",((RecordInfo) adapter.items.get(position)).getStaffName());
                    intent.putExtra("IsMarked",
                            ((RecordInfo) adapter.items.get(position)).getIsMarked());
                    intent.putExtra("MarkResult",
                            ((RecordInfo) adapter.items.get(position)).getMarkResult());
                    intent.putExtra("RecordID",
                            ((RecordInfo) adapter.items.get(position)).getRecordId());
                    intent.putExtra("RecordUrl",
                            ((RecordInfo) adapter.items.get(position)).getRecordUrl());
                    intent.putExtra("RecordName",
                            ((RecordInfo) adapter.items.get(position)).getRecordName());
                    intent.putExtra("AccountID",
                            ((RecordInfo) adapter.items.get(position)).getAccountId());
                    intent.putExtra("CommentCount",
                            ((RecordInfo) adapter.items.get(position)).getCommentCount());
                    intent.putExtra("AccountName",
                            ((RecordInfo) adapter.items.get(position)).getAccountName());
                    intent.putExtra("Organization",
                            ((RecordInfo) adapter.items.get(position)).getOrganization());

                    intent.putExtra("PraiseCount",
                            ((RecordInfo) adapter.items.get(position)).getPraiseCount());

                    intent.putExtra("TAccountName",
                            ((RecordInfo) adapter.items.get(position)).getTAccountName());

                    intent.putExtra("UploadDate",
                            ((RecordInfo) adapter.items.get(position))
                                    .getUploadDate());
                    adapter.context.startActivity(intent);
                }
            }else{
                // With no file type, record type 2 opens nothing and any other record type opens
                // the system teacher screen; getRecordType must not be null here.
                if (!((RecordInfo) adapter.items
                        .get(position)).getRecordType().equals("2")) {
                    // This path sends no StaffName extra, so the receiving screen gets none from
                    // it.
                    Intent intent = new Intent(adapter.context,
                            SysytemTeacherActivity.class);
                    intent.putExtra("BookID",
                            ((RecordInfo) adapter.items.get(position)).getBookId());
                    intent.putExtra("StaffID",
                            ((RecordInfo) adapter.items.get(position)).getStaffId());
                    intent.putExtra("position", "" + position);
                    // IsMarked comes from getMarkFlag here, not from getIsMarked as in the other
                    // two paths.
                    intent.putExtra("IsMarked",
                            ((RecordInfo) adapter.items.get(position)).getMarkFlag());
                    intent.putExtra("MarkResult",
                            ((RecordInfo) adapter.items.get(position)).getMarkResult());
                    intent.putExtra("RecordID",
                            ((RecordInfo) adapter.items.get(position)).getRecordId());
                    intent.putExtra("RecordUrl",
                            ((RecordInfo) adapter.items.get(position)).getRecordUrl());
                    intent.putExtra("RecordName",
                            ((RecordInfo) adapter.items.get(position)).getRecordName());
                    intent.putExtra("AccountID",
                            ((RecordInfo) adapter.items.get(position)).getAccountId());
                    intent.putExtra("CommentCount",
                            ((RecordInfo) adapter.items.get(position)).getCommentCount());
                    intent.putExtra("AccountName",
                            ((RecordInfo) adapter.items.get(position)).getAccountName());
                    intent.putExtra("Organization",
                            ((RecordInfo) adapter.items.get(position)).getOrganization());

                    intent.putExtra("PraiseCount",
                            ((RecordInfo) adapter.items.get(position)).getPraiseCount());

                    intent.putExtra("TAccountName",
                            ((RecordInfo) adapter.items.get(position)).getTAccountName());

                    intent.putExtra("UploadDate",
                            ((RecordInfo) adapter.items.get(position))
                                    .getUploadDate());
                    adapter.context.startActivity(intent);
                }
            }

        }
    }
}
