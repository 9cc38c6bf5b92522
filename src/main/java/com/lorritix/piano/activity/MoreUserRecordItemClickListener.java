/*
 * Opens SysytemTeacherActivity for a tapped row in MoreUserRecordActivity's record list and
 * forwards the record's fields as intent extras. Records whose state is "2" are not opened.
 */
package com.lorritix.piano.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorritix.piano.activity.comment.SysytemTeacherActivity;

class MoreUserRecordItemClickListener implements AdapterView.OnItemClickListener {
    final MoreUserRecordActivity activity;

    MoreUserRecordItemClickListener(MoreUserRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // The bounds check skips positions beyond recordList, so rows with no backing record do
        // nothing.
        if (i < activity.recordList.size()) {

            // equals is called on the state value itself, so a record with a null state throws
            // here instead of being skipped.
            if (!(activity.recordList.get(i).getState())
                    .equals("2")) {
                // Sends the same extras as MoreSameItemClickListener, except CommentCount, which
                // this list does not send.
                Intent intent = new Intent(activity.context,
                        SysytemTeacherActivity.class);
                intent.putExtra(
                        "IsMarked", activity.recordList.get(i).getIsMarked());
                intent.putExtra(
                        "MarkResult", activity.recordList.get(i).getMarkResult());
                intent.putExtra(
                        "RecordID", activity.recordList.get(i).getRecordId());
                intent.putExtra(
                        "AccountID", activity.recordList.get(i).getAccountId());
                intent.putExtra(
                        "UploadDate", activity.recordList.get(i).getUploadDate());
                intent.putExtra(
                        "RecordName", activity.recordList.get(i).getRecordName());
                intent.putExtra(
                        "RecordUrl", activity.recordList.get(i).getRecordUrl());
                intent.putExtra(
                        "AccountName", activity.recordList.get(i).getAccountName()
                );
                intent.putExtra(
                        "Organization", activity.recordList.get(i)
                                .getOrganization());
                intent.putExtra(
                        "PraiseCount", activity.recordList.get(i).getPraiseCount());
                intent.putExtra(
                        "TAccountName", activity.recordList.get(i).getTAccountName()
                );
                activity.startActivity(intent);

            }

        }

    }
}
