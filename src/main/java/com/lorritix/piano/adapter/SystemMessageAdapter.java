/*
 * Shows system messages in an expandable list. Each group is an ArrayList whose element 0 is a
 * timestamp in milliseconds stored as a String, and whose later elements are HTML message bodies.
 * Group headers are empty LinearLayouts, so only children appear, and the first child of each
 * group carries the date label. Links in each body are replaced with CarouselLinkSpan, so a tap
 * opens the link in CarouselFirstActivity.
 */
package com.lorritix.piano.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorritix.piano.transfer.DateUtils;
import com.lorritix.violinstave.R;

import java.util.ArrayList;
import java.util.Calendar;

public class SystemMessageAdapter extends BaseExpandableListAdapter {

    private ArrayList groups;
    private Context context;

    public SystemMessageAdapter(Context context, ArrayList groups) {
         this.context=context;
        this.groups = groups;

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((ArrayList) groups.get(groupPosition)).get(childPosition + 1);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition - 1;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // A new row is inflated on each call; convertView is not reused.
        View view = View.inflate(context, R.layout.system_message_expandable_item, null);
        TextView date = (TextView) view.findViewById(R.id.date);
        TextView year = (TextView) view.findViewById(R.id.year);
        ImageView isArrow = (ImageView) view.findViewById(R.id.arrow);
        // An EditText holds the body; its getText returns an Editable, which is Spannable, so
        // linkifyLinks below can read and replace the spans.
        EditText textView1 = (EditText) view.findViewById(R.id.textView1);
        TextView space = (TextView) view.findViewById(R.id.space);
        textView1.setMovementMethod(LinkMovementMethod.getInstance());
        // Child n shows element n+1, skipping the timestamp at index 0.
        textView1.setText(Html.fromHtml((String) ((ArrayList) groups.get(groupPosition)).get(childPosition + 1)));
        linkifyLinks(textView1);
        boolean isToday = false;
        // Only the first child shows the date, arrow and year, so each group reads as one dated
        // block.
        if (childPosition == 0) {
            long mDate = Long.parseLong((String) ((ArrayList) groups.get(groupPosition)).get(0));
            Calendar currentCalendar = Calendar.getInstance();
            int current_year = currentCalendar.get(Calendar.YEAR);
            isToday = DateUtils.isSameDay(currentCalendar.getTimeInMillis(), mDate);
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTimeInMillis(mDate);
            int mYear = mCalendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, hence the +1: month index 2 with day 5 shows "3.5".
            int mMonth = mCalendar.get(Calendar.MONTH) + 1;
            int mDay = mCalendar.get(Calendar.DAY_OF_MONTH);
            date.setText(mMonth + "." + mDay);
            date.setVisibility(View.VISIBLE);
            year.setText(mYear + "");
            // The year is hidden for messages from the current year and shown otherwise.
            if (current_year == mYear) {
                year.setVisibility(View.INVISIBLE);
            } else {
                year.setVisibility(View.VISIBLE);
            }
            isArrow.setVisibility(View.VISIBLE);
        } else {
            date.setVisibility(View.INVISIBLE);
            isArrow.setVisibility(View.INVISIBLE);
            year.setVisibility(View.INVISIBLE);
        }
        // A group of 4 elements has 3 children, 0 to 2, and child 2 equals 4 minus 2, so only the
        // last child of a group gets the spacer.
        if (((ArrayList) groups.get(groupPosition)).size() - 2 == childPosition) {
            space.setVisibility(View.VISIBLE);
        } else {
            space.setVisibility(View.GONE);
        }
        // Replaces the month.day text set above; isToday can only be true for child 0.
        if (isToday) {
            date.setBackgroundResource(R.drawable.system_message_taday_bg);
            date.setText("今天");
        } else {
            date.setBackgroundResource(R.drawable.system_message_date_bg);
        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One less than the list size, because element 0 is the timestamp.
        return ((ArrayList) groups.get(groupPosition)).size() - 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // An empty layout, so groups have no visible header.
        LinearLayout layout = new LinearLayout(context);
        return layout;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Rebuilds the text with a CarouselLinkSpan in place of each URLSpan, covering the same start
     * and end.
     */
    private void linkifyLinks(TextView textView) {
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) textView.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // clearSpans removes every span copied from the HTML, so only the link spans added
            // below remain in the shown text.
            style.clearSpans();// should clear old spans
            for (URLSpan url : urls) {
                CarouselLinkSpan mCarouseSpan = new CarouselLinkSpan(this, context, url.getURL());
                style.setSpan(mCarouseSpan, sp.getSpanStart(url),
                        sp.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            textView.setText(style);
        }
    }
}
