package com.lorritix.piano.views.expandable_teacher;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.lorritix.piano.jsbridge.ViewInitializer;
import com.lorritix.violinstave.R;

/**
 * The teacher's page: the teacher's group, then the tabs' group with the shown tab's rows. Groups
 * stay as they are when tapped. Once the tabs' row has scrolled off the top, the header (a copy
 * of the tabs) stays pinned there; scroll events go on to setPinnedHeaderScroll's listener.
 */
public class TeacherDetailExpandableListView extends ExpandableListView
        implements AbsListView.OnScrollListener, ExpandableListView.OnGroupClickListener {
    View headerView;
    private boolean headerVisible;
    private ViewInitializer scrollListener;

    public TeacherDetailExpandableListView(Context context) {
        super(context);
        init();
    }

    public TeacherDetailExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnScrollListener(this);
        setOnGroupClickListener(this);
    }

    public void setHeaderView(View header, Handler handler, Context context) {
        headerView = header;
        TabClickListener tabs = new TabClickListener(handler);
        for (int id : new int[] { R.id.class_btn, R.id.introduce_btn, R.id.comment_btn }) {
            header.findViewById(id).setOnClickListener(tabs);
        }
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
    }

    public void setPinnedHeaderScroll(ViewInitializer listener) {
        scrollListener = listener;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            headerView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        pinHeader();
    }

    /** The header shows while the top row is a tab's row or the tabs' row partly scrolled off. */
    private void pinHeader() {
        headerVisible = false;
        if (headerView != null && getChildCount() > 0) {
            long packed = getExpandableListPosition(getFirstVisiblePosition());
            headerVisible = getPackedPositionGroup(packed) >= 1
                    && (getPackedPositionChild(packed) >= 0 || getChildAt(0).getTop() < 0);
        }
        invalidate();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        pinHeader();
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (headerVisible && ev.getY() <= headerView.getBottom()) {
            return headerView.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }
}
