/*
 * A layout that stacks a head view, the content and a foot view. Pulling down while the content is
 * at its top shows the head; pulled past refreshDist and let go it refreshes and calls onRefresh.
 * Pulling up while the content is at its bottom shows the foot; past loadMoreDist it loads and
 * calls onLoadMore. States: 0 pull, 1 release to refresh, 2 refreshing, 3 release to load,
 * 4 loading, 5 done. refreshFinish and loadMoreFinish take 0 for success and 1 for failure, show it
 * for a second, then the timer springs the layout back and the state returns to 0.
 * The content decides whether it can be pulled when it implements ScrollStateChecker, otherwise it
 * can be pulled down at its top and up at its bottom. Without three children from the layout the
 * head and foot are plain texts.
 */
package com.lorritix.piano.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorritix.violinstave.R;

public class PullToRefreshLayout extends RelativeLayout {
	int state = 0;
	private PullRefreshListener listener;
	float pullDownY = 0;
	float pullUpY = 0;
	float refreshDist = 200;
	float loadMoreDist = 200;
	float moveSpeed = 8;
	boolean isAutoRefresh = false;
	PullToRefreshTimer timer;
	View headView;
	View footView;
	private View contentView;
	private float lastY;
	private float ratio = 2;
	private boolean isLayout = false;
	private boolean canPullDown = true;
	private boolean canPullUp = true;
	private int events;

	public PullToRefreshLayout(Context context) {
		super(context);
		init();
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		timer = new PullToRefreshTimer(this, new PullToRefreshUpdateHandler(this));
	}

	public void setOnRefreshListener(PullRefreshListener listener) {
		this.listener = listener;
	}

	// 下拉/上拉后回弹
	void reset() {
		timer.schedule(5);
	}

	/** Ends a refresh: 0 succeeded, 1 failed. */
	public void refreshFinish(int refreshResult) {
		setText(headView, refreshResult == 0 ? R.string.pull_refresh_succeed : R.string.pull_refresh_fail);
		if (pullDownY > 0) {
			new PullToRefreshFinishHandler(this).sendEmptyMessageDelayed(0, 1000);
		} else {
			changeState(5);
			reset();
		}
	}

	/** Ends a load-more: 0 succeeded, 1 failed. */
	public void loadMoreFinish(int refreshResult) {
		setText(footView, refreshResult == 0 ? R.string.pull_load_succeed : R.string.pull_load_fail);
		if (pullUpY < 0) {
			new PullToRefreshCompleteHandler(this).sendEmptyMessageDelayed(0, 1000);
		} else {
			changeState(5);
			reset();
		}
	}

	void changeState(int to) {
		state = to;
		switch (state) {
		case 0:
			setText(headView, R.string.pull_to_refresh);
			setText(footView, R.string.pull_up_to_load);
			break;
		case 1:
			setText(headView, R.string.release_to_refresh);
			break;
		case 2:
			setText(headView, R.string.refreshing);
			break;
		case 3:
			setText(footView, R.string.release_to_load);
			break;
		case 4:
			setText(footView, R.string.loading);
			break;
		}
	}

	private static void setText(View view, int res) {
		if (view instanceof TextView) {
			((TextView) view).setText(res);
		}
	}

	private boolean contentCanPullDown() {
		if (contentView instanceof ScrollStateChecker) {
			return ((ScrollStateChecker) contentView).canPullDown();
		}
		return !contentView.canScrollVertically(-1);
	}

	private boolean contentCanPullUp() {
		if (contentView instanceof ScrollStateChecker) {
			return ((ScrollStateChecker) contentView).canPullUp();
		}
		return !contentView.canScrollVertically(1);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			timer.cancel();
			events = 0;
			canPullDown = true;
			canPullUp = true;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			events = -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (events == 0) {
				if (pullDownY > 0 || (contentCanPullDown() && canPullDown && state != 4)) {
					pullDownY = Math.max(0, Math.min(getMeasuredHeight(), pullDownY + (ev.getY() - lastY) / ratio));
					if (pullDownY == 0) {
						canPullDown = false;
						canPullUp = true;
					}
				} else if (pullUpY < 0 || (contentCanPullUp() && canPullUp && state != 2)) {
					pullUpY = Math.min(0, Math.max(-getMeasuredHeight(), pullUpY + (ev.getY() - lastY) / ratio));
					if (pullUpY == 0) {
						canPullDown = true;
						canPullUp = false;
					}
				}
			} else {
				events = 0;
			}
			lastY = ev.getY();
			// 拉得越远越难拉
			ratio = (float) (2 + 2 * Math.tan(Math.PI / 2 / getMeasuredHeight() * (pullDownY + Math.abs(pullUpY))));
			if (pullDownY > 0 || pullUpY < 0) {
				requestLayout();
			}
			if (pullDownY > 0) {
				if (pullDownY <= refreshDist && (state == 1 || state == 5)) {
					changeState(0);
				}
				if (pullDownY >= refreshDist && state == 0) {
					changeState(1);
				}
			} else if (pullUpY < 0) {
				if (-pullUpY <= loadMoreDist && (state == 3 || state == 5)) {
					changeState(0);
				}
				if (-pullUpY >= loadMoreDist && state == 0) {
					changeState(3);
				}
			}
			if (pullDownY + Math.abs(pullUpY) > 8) {
				// 拉动时不让内容响应点击和长按
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (state == 1) {
				changeState(2);
				if (listener != null) {
					listener.onRefresh(this);
				}
			} else if (state == 3) {
				changeState(4);
				if (listener != null) {
					listener.onLoadMore(this);
				}
			}
			reset();
			break;
		}
		super.dispatchTouchEvent(ev);
		return true;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (getChildCount() == 1) {
			addView(makeText(R.string.pull_to_refresh), 0);
			addView(makeText(R.string.pull_up_to_load));
		}
	}

	private TextView makeText(int res) {
		TextView text = new TextView(getContext());
		text.setText(res);
		text.setGravity(Gravity.CENTER);
		int pad = (int) (getResources().getDisplayMetrics().density * 20);
		text.setPadding(0, pad, 0, pad);
		text.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return text;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (!isLayout) {
			headView = getChildAt(0);
			contentView = getChildAt(1);
			footView = getChildAt(2);
			isLayout = true;
			if (headView.getMeasuredHeight() > 0) {
				refreshDist = headView.getMeasuredHeight();
			}
			if (footView.getMeasuredHeight() > 0) {
				loadMoreDist = footView.getMeasuredHeight();
			}
		}
		int offset = (int) (pullDownY + pullUpY);
		int width = getMeasuredWidth();
		headView.layout(0, offset - headView.getMeasuredHeight(), width, offset);
		contentView.layout(0, offset, width, offset + contentView.getMeasuredHeight());
		footView.layout(0, offset + contentView.getMeasuredHeight(), width,
				offset + contentView.getMeasuredHeight() + footView.getMeasuredHeight());
	}
}
