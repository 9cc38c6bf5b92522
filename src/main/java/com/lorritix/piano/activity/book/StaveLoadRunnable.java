package com.lorritix.piano.activity.book;

import android.os.Looper;

import com.lorritix.piano.model.Book;
import com.lorritix.piano.musicxml.Stave;

/**
 * 在后台线程解密并解析曲目的谱子<曲目id>.xml和各页<曲目id>_n.png(在书的目录里，MIDI旁)，
 * 再让UI线程把各页放进ViewPager。谱子坏了时initXML提示并关闭界面。
 */
class StaveLoadRunnable implements Runnable {

	final StaveActivity activity;

	StaveLoadRunnable(StaveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// initXML makes its toast on this thread
		Looper.prepare();
		Book book = activity.musicScore;
		String score = book.localUri + book.accountId + "/" + book.bookId + "/" + activity.musicScoreId;
		activity.stave.initXML(activity, score + ".xml");
		if (Stave.mXmlParser != null) {
			activity.stave.initBitmap(score);
			activity.uiHandler.sendEmptyMessage(StaveHandler.LOADED);
		}
	}
}
