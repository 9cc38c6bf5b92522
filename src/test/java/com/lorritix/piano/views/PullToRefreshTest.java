package com.lorritix.piano.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	static void touch(View view, int action, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, 20, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	static void drag(View view, float from, float to) {
		touch(view, MotionEvent.ACTION_DOWN, from);
		for (int i = 1; i <= 40; i++) {
			touch(view, MotionEvent.ACTION_MOVE, from + (to - from) * i / 40);
		}
		touch(view, MotionEvent.ACTION_UP, to);
	}

	private ArrayAdapter<String> rows(int count) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			rows.add("row " + i);
		}
		return new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows);
	}

	/** Lets the spring-back timer run until the layout stands still. */
	private void settle(PullToRefreshLayout layout) throws InterruptedException {
		float last = Float.NaN;
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(5);
			float now = layout.pullDownY + layout.pullUpY;
			if (now == last && i > 20) {
				return;
			}
			last = now;
		}
	}

	@Test
	public void layoutRefreshesOnPullDownLoadsOnPullUpAndSpringsBackWhenFinished() throws Exception {
		PullToRefreshLayout layout = new PullToRefreshLayout(activity);
		ListView content = new ListView(activity);
		content.setAdapter(rows(2));
		layout.addView(content, new ViewGroup.LayoutParams(-1, -1));
		activity.setContentView(layout);
		shadowOf(Looper.getMainLooper()).idle();
		final List<String> calls = new ArrayList<String>();
		layout.setOnRefreshListener(new PullRefreshListener() {
			public void onRefresh(PullToRefreshLayout l) {
				calls.add("refresh");
			}

			public void onLoadMore(PullToRefreshLayout l) {
				calls.add("more");
			}
		});

		// a short pull springs back and calls nothing
		drag(layout, 100, 110);
		settle(layout);
		assertEquals(0, layout.state);
		assertEquals(0, layout.pullDownY, 0);
		assertTrue(calls.isEmpty());

		// pulled far: release to refresh, then refreshing, the head held open
		touch(layout, MotionEvent.ACTION_DOWN, 50);
		for (int y = 60; y <= 450; y += 10) {
			touch(layout, MotionEvent.ACTION_MOVE, y);
		}
		assertEquals(1, layout.state);
		touch(layout, MotionEvent.ACTION_UP, 450);
		assertEquals(2, layout.state);
		assertEquals("[refresh]", calls.toString());
		settle(layout);
		assertTrue(layout.pullDownY > 0 && layout.pullDownY <= layout.refreshDist);

		// finished: the result shows, then the layout closes and is ready again
		layout.refreshFinish(1);
		assertEquals("刷新失败", ((TextView) layout.headView).getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		settle(layout);
		assertEquals(0, layout.pullDownY, 0);
		assertEquals(0, layout.state);

		// pulled up from the bottom: loading, then finished
		touch(layout, MotionEvent.ACTION_DOWN, 450);
		for (int y = 440; y >= 50; y -= 10) {
			touch(layout, MotionEvent.ACTION_MOVE, y);
		}
		assertEquals(3, layout.state);
		touch(layout, MotionEvent.ACTION_UP, 50);
		assertEquals(4, layout.state);
		assertEquals("[refresh, more]", calls.toString());
		layout.loadMoreFinish(0);
		assertEquals("加载成功", ((TextView) layout.footView).getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		settle(layout);
		assertEquals(0, layout.pullUpY, 0);
		assertEquals(0, layout.state);
	}

	@Test
	public void listRefreshesOnPullAndStartsOneLoadMoreAtATime() {
		PullToRefreshListView list = new PullToRefreshListView(activity);
		list.setLoadMoreAdapter(rows(3));
		activity.setContentView(list);
		shadowOf(Looper.getMainLooper()).idle();
		final int[] loads = { 0 };
		final int[] refreshes = { 0 };
		list.setOnLoadMoreListener(new LoadMoreListener() {
			public void onFinish() {
				loads[0]++;
			}
		});
		list.setOnRefreshListener(new OnActionCallback() {
			public void onAction() {
				refreshes[0]++;
			}
		});
		View footer = list.getChildAt(list.getChildCount() - 1);

		// a tap on the footer loads once; more taps wait until the screen sets the footer again
		footer.performClick();
		footer.performClick();
		assertEquals(1, loads[0]);
		assertTrue(list.isLoadingMore);
		list.setFooterState(3);
		assertFalse(list.isLoadingMore);
		list.setFooterState(0);
		footer.performClick();
		assertEquals(2, loads[0]);
		list.finishLoadMore();
		assertFalse(list.isLoadingMore);

		// a short pull closes again, a long one refreshes
		drag(list, 10, 20);
		assertEquals(0, refreshes[0]);
		assertEquals(3, list.state);
		drag(list, 10, 400);
		assertEquals(1, refreshes[0]);
		assertEquals(2, list.state);

		// no load-more while refreshing
		footer.performClick();
		assertEquals(2, loads[0]);
		list.stopRefresh();
		assertEquals(3, list.state);
		footer.performClick();
		assertEquals(3, loads[0]);
	}
}
