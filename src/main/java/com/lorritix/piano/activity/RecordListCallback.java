/*
 * Turns the record-list reply into MyRecordActivity state: the "books" array fills books and
 * bookTitles for a new BookSpinnerAdapter, and the "data" array fills records for
 * RecordListAdapter on the list view. Every reply first clears all three shared lists, so each
 * response replaces the list contents rather than adding to them. The append flag only chooses
 * between installing a new adapter and notifying the existing one. offset is compared with the
 * resulting record count to set allLoaded.
 */
package com.lorritix.piano.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lorritix.piano.activity.user.LoginActivity;
import com.lorritix.piano.adapter.RecordListAdapter;
import com.lorritix.piano.model.RecordInfo;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.views.BookSpinnerAdapter;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RecordListCallback implements ResponseCallback
{
    final MyRecordActivity activity;
    /**
     * When true, recordAdapter must already exist, because only notifyDataSetChanged is called on
     * it.
     */
    final boolean append;
    /**
     * Paging offset of the request; it is used only in the allLoaded check.
     */
    final int offset;
    
    RecordListCallback(final MyRecordActivity activity, final boolean append, final int offset) {
        this.activity = activity;
        this.append = append;
        this.offset = offset;
    }
    
    @Override
    public void onFailure(final Object o, final int n) {
        this.activity.refreshView.finishLoadMore();
        this.activity.footerProgress.setVisibility(View.GONE);
        this.activity.footerText.setVisibility(View.GONE);
        Toast.makeText(this.activity.context, "\u7f51\u7edc\u4e0d\u6b63\u5e38", Toast.LENGTH_SHORT).show();
        // On failure, the records list is not cleared, and a new adapter over whatever it holds is
        // installed.
        this.activity.recordAdapter = new RecordListAdapter(this.activity.context, this.activity.records, this.activity.handler, this.activity.refreshView);
        this.activity.recordListView.setAdapter(this.activity.recordAdapter);
        // With no records, the empty view replaces the loading view.
        if (this.activity.records.size() < 1) {
            this.activity.emptyView.setVisibility(View.VISIBLE);
            this.activity.loadingView.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onSuccess(final Object o, final JSONObject jsonObject) {
        this.activity.emptyView.setVisibility(View.GONE);
        this.activity.loadingView.setVisibility(View.GONE);
        // Clearing before parsing means that a non-"0" state or a JSON error leaves the list
        // empty. Notifying the old adapter makes the view drop its rows at once.
        this.activity.records.clear();
        this.activity.books.clear();
        this.activity.bookTitles.clear();
        if (this.activity.recordAdapter != null) {
            this.activity.recordAdapter.notifyDataSetChanged();
        }
        try {
            final String state = jsonObject.getString("state");
            if (state.equals("-3")) {
                this.activity.footerProgress.setVisibility(View.GONE);
                this.activity.footerText.setVisibility(View.GONE);
                this.activity.refreshView.finishLoadMore();
                Toast.makeText(this.activity.context, "\u60a8\u7684\u8d26\u53f7\u5728\u5176\u4ed6\u5730\u65b9\u767b\u5f55\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55", Toast.LENGTH_SHORT).show();
                this.activity.startActivity(new Intent(this.activity.context, LoginActivity.class));
                this.activity.finish();
            }
            else {
                // State "1" shows the empty view and returns early, so neither adapter is touched.
                if (state.equals("1")) {
                    this.activity.emptyView.setVisibility(View.VISIBLE);
                    this.activity.loadingView.setVisibility(View.GONE);
                    Toast.makeText(this.activity.context, "\u6ca1\u6709\u5185\u5bb9", Toast.LENGTH_SHORT).show();
                    this.activity.refreshView.finishLoadMore();
                    return;
                }
                // Any other non-"0" state shows the server's message and returns with the lists
                // left cleared.
                if (!state.equals("0")) {
                    Toast.makeText(this.activity.context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    this.activity.refreshView.finishLoadMore();
                    return;
                }
                this.activity.refreshView.finishLoadMore();
                final JSONArray dataArray = jsonObject.getJSONArray("data");
                // Both arrays must exist; a missing "books" key throws before any record is parsed
                // and ends in the catch.
                final JSONArray booksArray = jsonObject.getJSONArray("books");
                for (int i = 0; i < booksArray.length(); ++i) {
                    final JSONObject bookJson = booksArray.getJSONObject(i);
                    final RecordInfo book = new RecordInfo();
                    book.setBookId(bookJson.getString("BookID"));
                    book.setBookName(bookJson.getString("BookName"));
                    // bookTitles holds one map per book with the name under "title"; this list is
                    // what BookSpinnerAdapter receives.
                    final HashMap<String, String> titleMap = new HashMap<String, String>();
                    titleMap.put("title", bookJson.getString("BookName"));
                    this.activity.books.add(book);
                    this.activity.bookTitles.add(titleMap);
                }
                this.activity.bookSpinnerAdapter = new BookSpinnerAdapter(this.activity.context, this.activity.handler, 2, 1, this.activity.bookTitles);
                for (int j = 0; j < dataArray.length(); ++j) {
                    // Each key is read with getString, so a record missing any one of them throws.
                    // The loop stops, the adapter steps below are skipped, and records added so
                    // far stay in the list.
                    final JSONObject recordJson = dataArray.getJSONObject(j);
                    final RecordInfo record = new RecordInfo();
                    record.setUploadDate(recordJson.getString("UploadDate"));
                    record.setUserAvatar(recordJson.getString("UserAvatar"));
                    record.setTeacherName(recordJson.getString("TeacherName"));
                    record.setBookName(recordJson.getString("BookName"));
                    record.setRecordName(recordJson.getString("RecordName"));
                    record.setStaffId(recordJson.getString("StaffID"));
                    record.setAccountId(recordJson.getString("AccountID"));
                    record.setRecordId(recordJson.getString("RecordID"));
                    record.setPraiseCount(recordJson.getString("PraiseCount"));
                    record.setComment(recordJson.getString("Comment"));
                    record.setOrganization(recordJson.getString("Organization"));
                    record.setUnitPrice(recordJson.getString("UnitPrice"));
                    record.setStaffName(recordJson.getString("StaffName"));
                    record.setMarkResult(recordJson.getString("MarkResult"));
                    record.setStatus(recordJson.getString("Status"));
                    record.setBookId(recordJson.getString("BookID"));
                    record.setCategory(recordJson.getString("Category"));
                    record.setFileType(recordJson.getString("FileType"));
                    record.setAccountName(recordJson.getString("AccountName"));
                    record.setRecordUrl(recordJson.getString("RecordUrl"));
                    record.setCommentCount(recordJson.getString("CommentCount"));
                    record.setBookImg(recordJson.getString("BookImg"));
                    this.activity.records.add(record);
                }
                // A fresh load installs a new adapter, while an append refreshes the existing one
                // in place. Both paths reset allLoaded to false before the size check.
                if (!this.append) {
                    this.activity.footerProgress.setVisibility(View.GONE);
                    this.activity.footerText.setVisibility(View.GONE);
                    this.activity.recordAdapter = new RecordListAdapter(this.activity.context, this.activity.records, this.activity.handler, this.activity.refreshView);
                    this.activity.recordListView.setAdapter(this.activity.recordAdapter);
                    this.activity.allLoaded = false;
                    this.activity.refreshView.finishLoadMore();
                }
                else {
                    this.activity.footerProgress.setVisibility(View.GONE);
                    this.activity.footerText.setVisibility(View.GONE);
                    this.activity.recordAdapter.notifyDataSetChanged();
                    this.activity.allLoaded = false;
                }
                // allLoaded becomes true when offset is at least 10 beyond the record count:
                // offset 30 with 15 records gives 30 >= 25, true, while offset 20 with 15 records
                // gives 20 >= 25, false.
                if (this.offset >= this.activity.records.size() + 10) {
                    this.activity.footerProgress.setVisibility(View.GONE);
                    this.activity.footerText.setVisibility(View.GONE);
                    this.activity.allLoaded = true;
                }
                // The listener is reattached after every fully parsed reply and holds a reference
                // to this callback.
                this.activity.recordListView.setOnItemLongClickListener(new RecordLongClickListener(this));
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
