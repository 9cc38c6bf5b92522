/*
 * Opens MoreUserRecordActivity for the account behind a tapped avatar, passing its name, its ID
 * and a file type of "1" or "2".
 */
package com.lorritix.piano.adapter;

import android.content.Intent;
import android.view.View;

import com.lorritix.piano.activity.MoreUserRecordActivity;
import com.lorritix.piano.model.RecordInfo;

class TeacherRecordClickListener implements View.OnClickListener {
    final TeacherListAdapter adapter;
    final int position;
    TeacherRecordClickListener(TeacherListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context,
                MoreUserRecordActivity.class);
        // The avatar's tag holds the position set in TeacherListAdapter.getView and supplies the
        // account ID. The name and file type use the bound position instead, so the two normally
        // point at the same record.
        int posi = (Integer) v.getTag();
        intent.putExtra("AccountName",
                ((RecordInfo) adapter.items.get(position)).getAccountName());
        intent.putExtra("AccountID",
                ((RecordInfo) adapter.items.get(posi)).getAccountId());
        // A file type of 1 or 2 is forwarded as given; null or any other value becomes "1".
        if (((RecordInfo) adapter.items.get(position)).getFileType() != null) {
            if (((RecordInfo) adapter.items.get(position)).getFileType().equals(
                    "1")
                    || ((RecordInfo) adapter.items.get(position)).getFileType()
                    .equals("2")) {
                intent.putExtra("filetype", ""+((RecordInfo) adapter.items.get(position)).getFileType());
            } else {
                intent.putExtra("filetype", "1");
            }
        } else {
            intent.putExtra("filetype", "1");
        }

        adapter.context.startActivity(intent);
    }
}
