/*
 * Tells the server that a book finished downloading and stores the staff list it returns in the
 * local database. requestFinishedDownload saves accountId and bookId in fields before posting,
 * because onSuccess needs them to fill each Staff and to delete the book's old staff rows. The
 * parsed list goes to the Handler with what = 9, or null after any error. An empty data string
 * sends an empty list without touching the database.
 */
package com.lorritix.piano.api;

import android.os.Handler;
import android.os.Message;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.StaffDao;
import com.lorritix.piano.model.Book;
import com.lorritix.piano.model.Staff;
import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.transfer.SignUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FinishedDownloadRequest extends NetworkRequest implements ResponseCallback {

    private Handler handler;
    private String accountId;
    private String bookId;

    public FinishedDownloadRequest(Handler handler) {
        this.handler = handler;
        setCallback(this);
    }

    @Override
    public void onFailure(Object aTag, int aCode) {

    }

    @Override
    public void onSuccess(Object aTag, JSONObject aJSONObject) {
        List<Staff> staffs = new ArrayList<Staff>();
        try {
            String datas = aJSONObject.getString("data");
            // An empty data string is answered at once with an empty list, and the early return
            // leaves the stored staff for the book unchanged.
            if (datas.equals("")) {
                Message msg = new Message();
                msg.what = 9;
                msg.obj = staffs;
                handler.sendMessage(msg);
                return;
            }
            JSONArray jsonArray = new JSONArray(datas);
            JSONObject object = null;

            for (int i = 0, count = jsonArray.length(); i < count; i++) {
                object = jsonArray.getJSONObject(i);
                Staff staff = new Staff();
                // accountId comes from the field set by requestFinishedDownload, not from the
                // JSON, so that call must come before the response arrives.
                staff.accountId = accountId;
                staff.bookId = object.getString("BookId");
                staff.staffType = "1";
                staff.staffId = object.getString("StaffID");
                staff.staffName = object.getString("StaffName");
                staff.staffAuthor = object.getString("StaffAuthor");
                staff.vedioUrl = object.getString("VedioUrl");
                staff.staffDesc = object.getString("StaffDesc");
                staff.sortId = object.getInt("SortID");
                // No separator is added between dataDir and the account id. For example, account
                // 42 and book 7 give dataDir followed by "42/7".
                staff.localUri = PianoApp.dataDir + accountId + "/" + staff.bookId;
                staffs.add(staff);
            }
            StaffDao staffDao = new StaffDao();
            Book book = new Book();
            book.bookId = bookId;
            book.accountId = accountId;
            // Old staff for the book are deleted only after the whole array has parsed, so a JSON
            // error leaves the database unchanged.
            staffDao.deleteStaff(book);
            // Locking the DAO's database object serializes these inserts with any other code that
            // synchronizes on the same object.
            synchronized (staffDao.database) {
                for (Staff staff : staffs) {
                    staffDao.saveStaff(staff);
                }
            }
            staffDao.close();

        } catch (Exception e) {
            e.printStackTrace();
            staffs = null;

        }

        Message msg = new Message();
        msg.what = 9;
        msg.obj = staffs;
        handler.sendMessage(msg);

    }

    public void requestFinishedDownload(String accountId, String bookId) {
        this.accountId = accountId;
        this.bookId = bookId;
        Map<String, String> params = new HashMap<String, String>();
        long time = Calendar.getInstance().getTimeInMillis() / 1000L;
        params.put("accountid", accountId);
        params.put("bookid", bookId);
        params.put("fun", "FinishedDownload");
        params.put("mechineid", PianoApp.deviceId);
        params.put("time", time + "");
        params.put("sign", SignUtil.signParams(params));

        String url = "http://api.example/v1/Book/FinishedDownload";
        post(url, params, this);
    }
}
