/*
 * Handles main-thread messages for BookLocalStaveActivity by writing its fields and views
 * directly: a staff list reload, a video purchase result, video download progress, an account
 * logout, and a rebuild of the banner gallery with its page indicators. Codes 9 and 19 are checked
 * on their own, while 2, 5, 3, 37 and 4 form one chain. Every message, whatever its code, ends by
 * showing the percent text only while the tracked ProgressInfo has done 1, and hiding it
 * otherwise.
 */
package com.lorritix.piano.activity.book;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorritix.piano.adapter.GalleryAdapter;
import com.lorritix.piano.adapter.LocalStaffAdapter;
import com.lorritix.piano.database.StaffDao;
import com.lorritix.piano.database.GalleryDao;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.database.AccountSaver;
import com.lorritix.piano.dialog.LoginSelectDialog;
import com.lorritix.piano.download.DownloadTask;
import com.lorritix.piano.model.ProgressInfo;
import com.lorritix.violinstave.R;

import java.util.HashMap;

class BookLocalStaveHandler extends Handler {
    BookLocalStaveHandler(BookLocalStaveActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        if(message.what == 9) {
            // Code 9 rereads the book's staff rows from the database and binds a new list adapter.
            StaffDao staffDao = new StaffDao();
            activity.staffList = staffDao.queryStaffs(activity.book.accountId, "1", activity.book.bookId, "");
            staffDao.close();
            activity.staffAdapter = new LocalStaffAdapter(activity.context, activity.staffList);
            activity.staffListView.setAdapter(activity.staffAdapter);
        }
        if(message.what == 19) {
            activity.resultMap = (HashMap)message.obj;
            if(activity.resultMap != null) {
                // Code 19 carries a result map: a state other than "0" shows the server message,
                // while "0" appends data to the comma-separated video id list, stores it in
                // PreferenceStore and marks the video bought.
                if(!((String)activity.resultMap.get("state")).equals("0"))
                    Toast.makeText(activity.context, (CharSequence)activity.resultMap.get("message"), Toast.LENGTH_SHORT).show();
                else {
                    activity.userInfo.setVideoIds(activity.userInfo.getVideoIds() + "," + (String)activity.resultMap.get("data"));
                    PreferenceStore.getInstance().setPermissions(activity.userInfo.getVideoIds());
                    activity.videoButton.setBackgroundResource(R.drawable.stave_list_video_down);
                    activity.videoBought = true;
                    // When the video file is already on the device, the download button is hidden
                    // (4 is INVISIBLE) and a toast is shown.
                    if(activity.book.videoDownloaded.equals("true")) {
                        activity.videoButton.setVisibility(View.INVISIBLE);
                        Toast.makeText(activity.context, "\u89C6\u9891\u5DF2\u4E0B\u8F7D", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        // Read before the code checks from the entry under downloadKey; null means no download is
        // tracked for this book.
        ProgressInfo progressInfo = (ProgressInfo)DownloadTask.taskStates.get(activity.downloadKey);
        // Code 2 drops the task entry, restores the download icon and hides the percent text (8 is
        // GONE).
        if(message.what == 2) {
            Toast.makeText(activity.context, "\u4e0b\u8f7d\u9519\u8bef\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
            if(DownloadTask.taskStates.get(activity.downloadKey) != null)
                DownloadTask.taskStates.remove(activity.downloadKey);
            activity.videoButton.setBackgroundResource(R.drawable.stave_list_video_down);
            activity.progressText.setVisibility(View.GONE);
        } else if(message.what == 5) {
            // Code 5 logs the account out; progressInfo is set null so the final block hides the
            // percent text, and the login dialog opens only if the activity is not finishing.
            Toast.makeText(activity.context, "\u8d26\u53f7\u5728\u5176\u4ed6\u8bbe\u5907\u4e0a\u767b\u5f55", Toast.LENGTH_SHORT).show();
            AccountSaver.logout2();
            DownloadTask.taskStates.remove(activity.downloadKey);
            progressInfo = null;
            activity.progressText.setVisibility(View.GONE);
            activity.videoButton.setBackgroundResource(R.drawable.stave_list_video_open_bg);
            if(!activity.isFinishing())
                (new LoginSelectDialog(activity.context)).show();
        } else if(message.what == 3) {
            // Code 3 is a progress tick; at 100 the video is marked ready and downloaded, and
            // state 0 makes the final block hide the text.
            if(progressInfo != null && progressInfo.rank == 100) {
                activity.videoButton.setBackgroundResource(R.drawable.stave_list_video_ok);
                activity.videoReady = true;
                activity.progressText.setVisibility(View.GONE);
                progressInfo.done = 0;
                activity.book.videoDownloaded = "true";
            }
        } else
        if(message.what == 37) {
            // Code 37 rebuilds the gallery from the stored banner items. All three branches
            // recreate one unfocused indicator per item, but only for two or more items; otherwise
            // the indicator array holds only nulls.
            activity.galleryItems = (new GalleryDao(activity.context)).queryGalleryItems();
            int i = 0;
            int j;
            if(activity.firstLoad) {
                if(activity.indicatorLayout != null)
                    activity.indicatorLayout.removeAllViews();
                activity.indicators = new ImageView[activity.galleryItems.size()];
                if(activity.galleryItems.size() > 1) {
                    for(j = 0; j < activity.galleryItems.size(); j++) {
                        ImageView imageview = new ImageView(activity.context);
                        activity.indicators[j] = imageview;
                        // 5 pixels of margin on each side.
                        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
                        layoutparams.rightMargin = 5;
                        layoutparams.leftMargin = 5;
                        imageview.setBackgroundResource(R.drawable.page_indicator_unfocused);
                        if(activity.indicatorLayout != null)
                            activity.indicatorLayout.addView(imageview, layoutparams);
                    }

                }
                activity.galleryAdapter = new GalleryAdapter(activity.context, activity.galleryItems);
                activity.gallery.setAdapter(activity.galleryAdapter);
                if(activity.galleryItems.size() > 1 && (0x7fffffff / activity.galleryItems.size() - 0x7fffffff % activity.galleryItems.size()) > 1) {
                    // Starts the gallery near the middle of a range up to Integer.MAX_VALUE at a
                    // multiple of the item count: for 3 items, 2147483647 / 3 = 715827882,
                    // divisible by 3, so indicator 0 is lit.
                    activity.gallery.setSelection((0x7fffffff / activity.galleryItems.size() - (0x7fffffff / activity.galleryItems.size()) % activity.galleryItems.size()));
                    activity.setIndicator(activity.gallery.getSelectedItemPosition() % activity.galleryItems.size());
                }
            } else
            if(activity.galleryCount == activity.galleryItems.size()) {
                if(activity.indicatorLayout != null)
                    activity.indicatorLayout.removeAllViews();
                activity.indicators = new ImageView[activity.galleryItems.size()];
                if(activity.galleryItems.size() > 1) {
                    for(j = 0; j < activity.galleryItems.size(); j++) {
                        ImageView imageview1 = new ImageView(activity.context);
                        activity.indicators[j] = imageview1;
                        android.widget.LinearLayout.LayoutParams layoutparams1 = new android.widget.LinearLayout.LayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
                        layoutparams1.rightMargin = 5;
                        layoutparams1.leftMargin = 5;
                        imageview1.setBackgroundResource(R.drawable.page_indicator_unfocused);
                        if(activity.indicatorLayout != null)
                            activity.indicatorLayout.addView(imageview1, layoutparams1);
                    }

                }
                activity.galleryAdapter = new GalleryAdapter(activity.context, activity.galleryItems);
                activity.gallery.setAdapter(activity.galleryAdapter);
                if(activity.galleryItems.size() > 1 && (0x7fffffff / activity.galleryItems.size() - 0x7fffffff % activity.galleryItems.size()) > 1) {
                    activity.gallery.setSelection((0x7fffffff / activity.galleryItems.size() - (0x7fffffff / activity.galleryItems.size()) % activity.galleryItems.size()));
                    activity.setIndicator(activity.gallery.getSelectedItemPosition() % activity.galleryItems.size());
                }
            } else {
                if(activity.indicatorLayout != null)
                    activity.indicatorLayout.removeAllViews();
                activity.indicators = new ImageView[activity.galleryItems.size()];
                if(activity.galleryItems.size() > 1) {
                    for(j = i; j < activity.galleryItems.size(); j++) {
                        ImageView imageview2 = new ImageView(activity.context);
                        activity.indicators[j] = imageview2;
                        android.widget.LinearLayout.LayoutParams layoutparams2 = new android.widget.LinearLayout.LayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
                        layoutparams2.rightMargin = 5;
                        layoutparams2.leftMargin = 5;
                        imageview2.setBackgroundResource(R.drawable.page_indicator_unfocused);
                        if(activity.indicatorLayout != null)
                            activity.indicatorLayout.addView(imageview2, layoutparams2);
                    }

                }
                if(activity.galleryItems.size() > 1 && (0x7fffffff / activity.galleryItems.size() - 0x7fffffff % activity.galleryItems.size()) > 1) {
                    activity.gallery.setSelection((0x7fffffff / activity.galleryItems.size() - (0x7fffffff / activity.galleryItems.size()) % activity.galleryItems.size()));
                    activity.setIndicator(activity.gallery.getSelectedItemPosition() % activity.galleryItems.size());
                }
                activity.galleryAdapter = new GalleryAdapter(activity.context, activity.galleryItems);
                activity.gallery.setAdapter(activity.galleryAdapter);
            }
        } else
        if(message.what == 4) {
            if(DownloadTask.taskStates.get(activity.downloadKey) != null)
                DownloadTask.taskStates.remove(activity.downloadKey);
            // Code 4 ends the download task; arg2 of -1 marks the video as downloaded and ready.
            if(message.arg2 == -1) {
                activity.book.videoDownloaded = "true";
                activity.videoReady = true;
                activity.videoButton.setBackgroundResource(R.drawable.stave_list_video_ok);
                activity.progressText.setVisibility(View.GONE);
            }
        }
        if(progressInfo != null && progressInfo.done == 1) {
            activity.progressText.setVisibility(View.VISIBLE);
            activity.progressText.setText(progressInfo.rank + "%");
        } else {
            activity.progressText.setVisibility(View.GONE);
        }
    }

    final BookLocalStaveActivity activity;
}
