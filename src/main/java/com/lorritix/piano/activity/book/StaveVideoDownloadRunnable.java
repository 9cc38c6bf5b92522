package com.lorritix.piano.activity.book;

import com.lorritix.piano.database.StaffDao;
import com.lorritix.piano.model.Book;
import com.lorritix.piano.model.Staff;
import com.lorritix.piano.transfer.HttpHelper;

import org.apache.http.HttpResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * 曲目的视频不在书的目录里时，从曲目的视频地址(vedioUrl)下载到<曲目id>.mp4
 */
final class StaveVideoDownloadRunnable implements Runnable {

	final StaveActivity activity;

	StaveVideoDownloadRunnable(StaveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Book book = activity.musicScore;
		File video = new File(book.localUri + book.accountId + "/" + book.bookId + "/" + activity.musicScoreId + ".mp4");
		StaffDao staffDao = new StaffDao();
		List staffs = staffDao.queryStaffs(book.accountId, "1", book.bookId, activity.musicScoreId);
		staffDao.close();
		boolean fetched = false;
		if (!staffs.isEmpty()) {
			try (OutputStream out = new FileOutputStream(video)) {
				HttpResponse response = HttpHelper.getInstance().executeRange(0, 0, ((Staff) staffs.get(0)).vedioUrl);
				if (response.getStatusLine().getStatusCode() / 100 == 2) {
					response.getEntity().writeTo(out);
					fetched = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!fetched) {
				video.delete();
			}
		}
		activity.uiHandler.obtainMessage(StaveHandler.VIDEO_FETCHED, fetched ? 1 : 0, 0).sendToTarget();
	}
}
