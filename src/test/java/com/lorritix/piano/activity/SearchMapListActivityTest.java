package com.lorritix.piano.activity;

import static com.lorritix.piano.StandInServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.lorritix.piano.StandInServerRule;
import com.lorritix.piano.model.ItemInfo2;
import com.lorritix.piano.transfer.GlobalData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchMapListActivityTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	private SearchMapListActivity search;

	/** Types the keyword and presses the keyboard's search key; the first result. */
	private ItemInfo2 find(String keyword) {
		search.searchInput.setText(keyword);
		search.resultList = null;
		search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		await(() -> search.resultList != null);
		return (ItemInfo2) search.resultList.get(0);
	}

	/** Taps the first row; the screen it opens. */
	private Intent open() {
		search.listView.performItemClick(null, 0, 0);
		return shadowOf(search).getNextStartedActivity();
	}

	@Test
	public void aKeywordListsTeachersAndPiecesThatOpenTheirDetail() {
		// as the map screen's search box opens it
		search = Robolectric.buildActivity(SearchMapListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SearchMapListActivity.class)).setup().get();
		ItemInfo2 teacher = find("王");
		assertEquals("王琴", teacher.name);
		assertEquals(View.GONE, search.hintView.getVisibility());
		Intent detail = open();
		assertEquals("com.lorritix.piano.activity.map.TeacherDetailActivity", detail.getComponent().getClassName());
		assertEquals("", detail.getStringExtra("taccountid"));
		assertSame(teacher, GlobalData.takePayload());

		ItemInfo2 piece = find("欢乐颂");
		assertEquals("1", piece.type);
		assertEquals("2", piece.bookId);
		assertEquals("202", piece.sectionId);
		assertEquals("com.lorritix.piano.activity.MusicDetailActivity", open().getComponent().getClassName());
		assertSame(piece, GlobalData.takePayload());

		find("没有这个人");
		assertEquals(View.VISIBLE, search.emptyView.getVisibility());
		assertEquals("没有找到与\"没有这个人\"相关的信息", search.emptyText.getText().toString());
	}
}
