package com.lorritix.piano.activity.book;

import static com.lorritix.piano.StandInServerRule.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorritix.piano.StandInServerRule;
import com.lorritix.piano.StandInServerRule.Inbox;
import com.lorritix.piano.activity.MainActivity;
import com.lorritix.piano.activity.SettingActivity;
import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.app.PianoAppService;
import com.lorritix.piano.database.BookDao;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.database.StaffDao;
import com.lorritix.piano.download.DownloadTask;
import com.lorritix.piano.model.Book;
import com.lorritix.piano.musicxml.Stave;
import com.lorritix.piano.musicxml.att.NoteEvent;
import com.lorritix.piano.transfer.HttpHelper;
import com.lorritix.piano.transfer.SignUtil;
import com.lorritix.violinstave.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BooksTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void noDownloadsYet() throws Exception {
		// downloads of the tests before (the executor is the app's, shared) end first
		PianoApp.downloadExecutor.submit(() -> { }).get();
		DownloadTask.taskStates.clear();
		DownloadTask.runningTasks.clear();
	}

	/** The books tab as the app shows it, its recommended book shown. */
	private static BookStoreActivity openStore() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent tab = shadowOf(shadowOf(main.getTabHost()).getSpecByTag("books")).getContentAsIntent();
		BookStoreActivity store = Robolectric.buildActivity(BookStoreActivity.class, tab).setup().get();
		await(() -> store.findViewById(R.id.bookName).isShown());
		return store;
	}

	private static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static byte[] fetch(String url, long from, long length) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new HttpHelper().executeRange(from, length, url).getEntity().writeTo(out);
		return out.toByteArray();
	}

	private static Book storedBook(String bookId) {
		List<?> books = new BookDao().queryBooks(PianoApp.deviceId, 2, bookId);
		return books.isEmpty() ? null : (Book) books.get(0);
	}

	@Test
	public void theBooksTabShowsTheRecommendedBookAndTheCategories() {
		BookStoreActivity store = openStore();
		assertEquals("铃木 小提琴教材 第一册", ((TextView) store.findViewById(R.id.bookName)).getText().toString());
		// the bundled first edition is on the device: the store offers its update
		assertEquals(R.drawable.book_update, background(store.findViewById(R.id.downLoad)));
		TextView[] categories = new TextView[store.categoryLayout.getChildCount()];
		for (int i = 0; i < categories.length; i++) {
			categories[i] = (TextView) store.categoryLayout.getChildAt(i);
		}
		assertEquals("全部", categories[0].getText().toString());
		assertEquals("练习曲", categories[2].getText().toString());
		assertEquals(4, categories.length);
	}

	@Test
	public void withoutNetworkAndMobileDataOffTheDownloadLeadsToSettings() {
		BookStoreActivity store = openStore();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		store.findViewById(R.id.downLoad).performClick();
		assertTrue(DownloadTask.taskStates.isEmpty());
		ShadowDialog.getLatestDialog().findViewById(R.id.login_btn).performClick();
		assertEquals(SettingActivity.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aBookDownloadsIntoTheChosenFolderAndOpensUnzippedOnce() throws Exception {
		PianoApp.dataDir = folder.getRoot() + "/";
		BookStoreActivity store = openStore();
		View button = store.findViewById(R.id.downLoad);
		button.performClick();
		assertEquals(R.drawable.online_recommend_downing, background(button));
		assertEquals(View.VISIBLE, store.findViewById(R.id.progressButton).getVisibility());
		await(() -> background(button) == R.drawable.online_recommend_open && DownloadTask.taskStates.isEmpty());
		assertEquals(View.GONE, store.findViewById(R.id.progressButton).getVisibility());
		assertTrue(new File(folder.getRoot(), "2.zip").exists());
		assertEquals(3, new StaffDao().queryStaffs(PianoApp.deviceId, "1", "2", "").size());
		assertTrue(server.data().row("books", "BookID", "2").contains("\"Downloads\":1"));

		button.performClick();
		await(() -> shadowOf(store).peekNextStartedActivity() != null);
		Intent open = shadowOf(store).getNextStartedActivity();
		assertEquals(BookLocalStaveActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("2", open.getStringExtra("bookId"));
		File bookDir = new File(folder.getRoot(), PianoApp.deviceId + "/2");
		assertTrue(new File(bookDir, "203.xml").exists());
		assertFalse(new File(folder.getRoot(), "2.zip").exists());
		assertEquals("1", storedBook("2").status);

		// unzipped once: the next open goes straight to the book
		new File(bookDir, "203.xml").delete();
		button.performClick();
		assertEquals("2", shadowOf(store).getNextStartedActivity().getStringExtra("bookId"));
		assertFalse(new File(bookDir, "203.xml").exists());
	}

	@Test
	public void aDownloadedBooksNoteBarFollowsItsMusic() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(10000, 0));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PianoApp.dataDir = folder.getRoot() + "/";
		BookStoreActivity store = openStore();
		View button = store.findViewById(R.id.downLoad);
		button.performClick();
		await(() -> background(button) == R.drawable.online_recommend_open && DownloadTask.taskStates.isEmpty());
		button.performClick();
		await(() -> shadowOf(store).peekNextStartedActivity() != null);
		// 轻快的划船, which only the downloaded book has: G5 E5 E5:2 F5 ...
		StaveActivity stave = StaveActivityTest.openScore(2);
		List<NoteEvent> notes = Stave.mXmlParser.getmEvents().get(0).getNoteEvents();
		assertTrue(notes.get(0).getNoteX() < notes.get(1).getNoteX());
		stave.findViewById(R.id.midiPlay).performClick();
		await(() -> stave.stopped);
		// the third note begins at two quarters: 1 s at the MIDI's 120 bpm
		StaveActivityTest.idle(1100);
		await(() -> StaveActivityTest.bar(stave, 0).getX() == notes.get(2).getNoteX());
	}

	@Test
	public void aDownloadCancelledFromTheStoreStopsAndForgetsItsProgress() {
		BookStoreActivity store = openStore();
		View button = store.findViewById(R.id.downLoad);
		button.performClick();
		button.performClick();
		assertEquals(R.drawable.book_update, background(button));
		assertEquals(View.GONE, store.findViewById(R.id.progressButton).getVisibility());
		assertNull(DownloadTask.runningTasks.get("2"));
		assertNull(DownloadTask.taskStates.get("2"));
	}

	@Test
	public void pendingDownloadsResumeFromTheirPartOrAnewWhenTheStoreOpensAgain() throws Exception {
		Map<String, List<DownloadTask>> tasks = new HashMap<String, List<DownloadTask>>();
		Map<String, byte[]> books = new HashMap<String, byte[]>();
		for (String id : new String[] { "3", "4" }) {
			byte[] whole = fetch("http://service.example/download/book/" + id + "_1.zip", 0, 0);
			books.put(id, whole);
			try (FileOutputStream part = new FileOutputStream(PianoApp.dataDir + id + ".zip")) {
				// book 3 stopped half way; book 4's file is stale, longer than the book
				part.write(Arrays.copyOf(whole, id.equals("3") ? whole.length / 2 : whole.length + 100));
			}
			Book book = new Book();
			book.bookId = id;
			DownloadTask pending = new DownloadTask("", PianoApp.dataDir + id + ".zip");
			pending.taskInfo = book;
			tasks.put(id, Arrays.asList(pending));
		}
		PreferenceStore.getInstance().setDownloadingBooks(tasks);

		openStore();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(PianoAppService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(PianoAppService.class, service).create().startCommand(0, 1);
		await(() -> storedBook("3") != null && storedBook("4") != null);
		for (String id : books.keySet()) {
			assertArrayEquals(books.get(id), Files.readAllBytes(new File(PianoApp.dataDir + id + ".zip").toPath()));
			assertEquals("-1", storedBook(id).status);
		}
		assertTrue(PreferenceStore.getInstance().getDownloadingBooks().isEmpty());
	}

	@Test
	public void aRefusedOrElsewhereSignedInDownloadTellsItsState() throws Exception {
		Inbox inbox = new Inbox();
		Book book = new Book();
		book.bookId = "1";
		DownloadTask elsewhere = new DownloadTask("http://api.music-lessons.example/services/upanddown.ashx?action=17"
				+ "&accountid=1001&token=stale&vedioid=1" + SignUtil.buildSign("17", "1001"), folder.newFile().getPath());
		elsewhere.init(inbox, book, -1);
		elsewhere.run();
		assertEquals(-1, inbox.take(5).arg2);
		assertEquals(5, DownloadTask.taskStates.get("1video").score);

		book.bookId = "99";
		DownloadTask refused = new DownloadTask("", PianoApp.dataDir + "99.zip");
		refused.init(inbox, book, 0);
		refused.run();
		assertEquals("99", inbox.take(2).obj);
	}

	@Test
	public void theOnlineDetailListsTheBooksPieces() {
		BookStoreActivity store = openStore();
		store.findViewById(R.id.bookCover).performClick();
		BookOnlineDetailActivity detail = next(store, BookOnlineDetailActivity.class);
		assertEquals("铃木 小提琴教材 第一册", ((TextView) detail.findViewById(R.id.page_title)).getText().toString());
		await(() -> detail.staveListView.getAdapter() != null);
		ListView list = detail.staveListView;
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("小星星", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.staveName)).getText().toString());
	}

	@Test
	public void aKeywordFindsBooksAndAnEmptyOneIsAskedFor() {
		BookStoreActivity store = openStore();
		store.findViewById(R.id.searchButton).performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(store).getNextStartedActivity());

		((EditText) store.findViewById(R.id.searchInput)).setText("欢乐颂");
		store.findViewById(R.id.searchButton).performClick();
		SearchMusicResultActivity found = next(store, SearchMusicResultActivity.class);
		await(() -> found.bookListView.getAdapter() != null);
		assertEquals("共找到1本曲谱", found.tipsView.getText().toString());
		assertEquals("2", ((Book) found.bookListView.getAdapter().getItem(0)).bookId);

		((EditText) store.findViewById(R.id.searchInput)).setText("没有这首");
		store.findViewById(R.id.searchButton).performClick();
		SearchMusicResultActivity none = next(store, SearchMusicResultActivity.class);
		await(() -> none.resultNullLayout.getVisibility() == View.VISIBLE);
	}

	@Test
	public void aCategoryListsItsBooksWhichDownloadFromTheirRows() {
		PreferenceStore.getInstance().setWhetherToContinue("true");
		BookStoreActivity store = openStore();
		store.categoryLayout.getChildAt(2).performClick();
		SearchMusicResultActivity category = next(store, SearchMusicResultActivity.class);
		assertEquals(1, category.bookListView.getAdapter().getCount());
		assertEquals("4", ((Book) category.bookListView.getAdapter().getItem(0)).bookId);

		store.categoryLayout.getChildAt(0).performClick();
		SearchMusicResultActivity all = next(store, SearchMusicResultActivity.class);
		ListView list = all.bookListView;
		assertEquals(4, list.getAdapter().getCount());
		list.layout(0, 0, 480, 800);
		View row = list.getChildAt(1);
		assertEquals("霍曼 小提琴基础教程", ((TextView) row.findViewById(R.id.bookName)).getText().toString());
		row.findViewById(R.id.downLoad).performClick();
		await(() -> background(list.getChildAt(1).findViewById(R.id.downLoad)) == R.drawable.online_recommend_open);
		assertEquals("-1", storedBook("3").status);
	}

	@Test
	public void theLocalBookListsItsPiecesShowsBannersAndBuysAndFetchesItsVideo() {
		StandInServerRule.signIn("1001");
		PreferenceStore.getInstance().setWhetherToContinue("true");
		Book stored = storedBook("2");
		stored.hasVedio = "1";
		new BookDao().saveBook(stored);
		Intent open = new Intent(app, BookLocalStaveActivity.class).putExtra("bookId", "2");
		BookLocalStaveActivity local = Robolectric.buildActivity(BookLocalStaveActivity.class, open).setup().get();
		assertEquals(stored.bookName, ((TextView) local.findViewById(R.id.page_title)).getText().toString());
		assertEquals(new StaffDao().queryStaffs(PianoApp.deviceId, "1", "2", "").size(), local.staffListView.getAdapter().getCount());
		await(() -> local.gallery.getAdapter() != null && local.indicatorLayout.getChildCount() == 2);

		local.staffListView.performItemClick(null, 0, 0);
		Intent score = shadowOf(local).getNextStartedActivity();
		assertEquals("com.lorritix.piano.activity.book.StaveActivity", score.getComponent().getClassName());
		assertEquals("2", score.getStringExtra("bookId"));
		assertEquals(((com.lorritix.piano.model.Staff) local.staffList.get(0)).staffId, score.getStringExtra("musicScoreId"));

		View video = local.videoButton;
		assertEquals(R.drawable.stave_list_video_open_bg, background(video));
		video.performClick();
		await(() -> local.videoBought);
		assertEquals(R.drawable.stave_list_video_down, background(video));
		assertTrue(server.data().row("accounts", "AccountID", "1001").contains("\"GoldBean\":600"));
		assertTrue(PreferenceStore.getInstance().getPermissions().contains("2"));

		video.performClick();
		File firstVideo = new File(PianoApp.dataDir + PianoApp.deviceId + "/2/201.mp4");
		await(() -> local.videoReady && firstVideo.exists());
		assertEquals(R.drawable.stave_list_video_ok, background(video));
		assertEquals(View.GONE, local.progressText.getVisibility());
	}
}
