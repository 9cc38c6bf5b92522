package com.lorritix.piano.views;

import static com.lorritix.piano.views.PullToRefreshTest.drag;
import static com.lorritix.piano.views.PullToRefreshTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lorritix.piano.views.expandable.LoadListener;
import com.lorritix.piano.views.expandable.PinnedHeaderExpandableListView;
import com.lorritix.piano.views.expandable.RecordAdapterCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PinnedListsTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private TextView row(String text) {
		TextView view = new TextView(activity);
		view.setText(text);
		view.setLayoutParams(new AbsListView.LayoutParams(-1, 40));
		return view;
	}

	/** Sections "S0".."S3", each followed by ten rows; section rows have view type 1. */
	private class Sections extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
		int count = 44;

		public boolean isItemViewTypePinned(int viewType) {
			return viewType == 1;
		}

		public int getViewTypeCount() {
			return 2;
		}

		public int getItemViewType(int position) {
			return position % 11 == 0 ? 1 : 0;
		}

		public int getCount() {
			return count;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			return row(position % 11 == 0 ? "S" + position / 11 : "row " + position);
		}
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void sectionListPinsTheSectionOfTheTopRowAndFollowsItsData() {
		PinnedSectionListView list = new PinnedSectionListView(activity);
		Sections adapter = new Sections();
		final List<Integer> seen = new ArrayList<Integer>();
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			public void onScroll(AbsListView view, int first, int visible, int total) {
				seen.add(first);
			}
		});
		list.setAdapter(adapter);
		activity.setContentView(list);
		idle();
		list.setSelection(5);
		idle();
		assertEquals(0, list.pinnedPosition);
		assertEquals("S0", ((TextView) list.pinnedView).getText().toString());
		// a section row right at the top needs no pinned copy
		list.setSelection(11);
		idle();
		assertNull(list.pinnedView);
		list.setSelection(14);
		idle();
		assertEquals(11, list.pinnedPosition);
		assertEquals("S1", ((TextView) list.pinnedView).getText().toString());
		// the screen's own scroll listener still hears the scrolling
		assertTrue(seen.contains(14));

		// new data rebuilds the pinned header: no rows, nothing pinned
		adapter.count = 0;
		adapter.notifyDataSetChanged();
		assertNull(list.pinnedView);
	}

	private class Groups extends BaseExpandableListAdapter implements RecordAdapterCallback {
		final Map<Integer, Integer> states = new HashMap<Integer, Integer>();
		PinnedHeaderExpandableListView list;

		public int getItemType(int groupPosition, int childPosition) {
			return childPosition == -1 && !list.isGroupExpanded(groupPosition) ? 0 : 1;
		}

		public void bindChild(View view, int groupPosition, int childPosition, int state) {
			((TextView) view).setText("G" + groupPosition);
		}

		public int getGroupState(int groupPosition) {
			return states.containsKey(groupPosition) ? states.get(groupPosition) : 0;
		}

		public void setGroupState(int groupPosition, int state) {
			states.put(groupPosition, state);
		}

		public int getGroupCount() {
			return 3;
		}

		public int getChildrenCount(int groupPosition) {
			return 10;
		}

		public Object getGroup(int groupPosition) {
			return groupPosition;
		}

		public Object getChild(int groupPosition, int childPosition) {
			return childPosition;
		}

		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		public boolean hasStableIds() {
			return false;
		}

		public View getGroupView(int group, boolean expanded, View convertView, ViewGroup parent) {
			return row("group " + group);
		}

		public View getChildView(int group, int child, boolean last, View convertView, ViewGroup parent) {
			return row("child " + group + "." + child);
		}

		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}

	@Test
	public void expandableListPinsItsGroupRefreshesAndLoadsMore() {
		PinnedHeaderExpandableListView list = new PinnedHeaderExpandableListView(activity);
		Groups adapter = new Groups();
		adapter.list = list;
		TextView pinned = new TextView(activity);
		list.setPinnedHeaderView(pinned);
		list.setAdapter(adapter);
		for (int group = 0; group < 3; group++) {
			list.expandGroup(group);
		}
		final List<String> calls = new ArrayList<String>();
		list.setLoadListener(new LoadListener() {
			public void onRefresh() {
				calls.add("refresh");
			}

			public void onLoadMore() {
				calls.add("more");
			}
		});
		activity.setContentView(list);
		idle();

		// a pull past the header's full height refreshes, a short one does not
		drag(list, 10, 20);
		assertTrue(calls.isEmpty());
		drag(list, 10, 400);
		assertEquals("[refresh]", calls.toString());
		list.stopRefresh();
		idle();

		// the pinned header names the group of the top row; a tap on it collapses that group
		list.setSelectedChild(1, 4, true);
		idle();
		assertEquals("G1", pinned.getText().toString());
		touch(list, MotionEvent.ACTION_DOWN, 5);
		touch(list, MotionEvent.ACTION_UP, 5);
		idle();
		assertFalse(list.isGroupExpanded(1));
		assertEquals(0, adapter.getGroupState(1));

		// the footer loads more once until stopLoadMore
		list.setSelectionFromTop(list.getCount() - 3, 0);
		idle();
		View footer = list.getChildAt(list.getChildCount() - 1);
		footer.performClick();
		footer.performClick();
		assertEquals("[refresh, more]", calls.toString());
		list.stopLoadMore();
		footer.performClick();
		assertEquals("[refresh, more, more]", calls.toString());
	}
}
