package com.lorritix.piano.views.expandable_teacher;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.lorritix.piano.model.CommentInfo;
import com.lorritix.piano.model.CourseItem;
import com.lorritix.piano.model.CourseSchedule;
import com.lorritix.piano.model.ItemInfo2;
import com.lorritix.piano.transfer.DateUtils;
import com.lorritix.piano.transfer.ImageLoader;
import com.lorritix.violinstave.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 老师详情的列表：defaultGroup 之前的组是老师的资料，defaultGroup 组是三个标签和所选标签的行。
 * 课程表(1)：日历和所选那天的时间，空闲的可以预约；介绍(2)：授课信息、证书和教学视频；
 * 评价(3)：学生的评论。
 * 组数据在课程表模式下是那天的时间(CourseSchedule)，子数据是老师当月的课程(有 Date 的 Map，
 * 在日历上标出)或老师的视频(CourseItem)。
 */
public class ExpandableTeacherAdapter extends BaseExpandableListAdapter {
    static ImageLoader imageLoader;
    static ImageLoader avatarLoader;
    Context context;
    Handler handler;
    ItemInfo2 teacher;
    CalendarHolder calendar;
    private View calendarRow;
    private List groups;
    private List children;
    private List comments = new ArrayList();
    private final String[] titles;
    private final TeacherDetailExpandableListView listView;
    private final int tabGroup;
    private final LayoutInflater inflater;
    private boolean scheduleMode;
    private int currentTab = 1;
    private Calendar selectedDate = Calendar.getInstance();

    public ExpandableTeacherAdapter(ItemInfo2 teacher, List groups, List remarks, String[] titles, Context context,
            TeacherDetailExpandableListView listView, int defaultGroup, Handler handler) {
        this.teacher = teacher;
        this.groups = groups;
        this.children = remarks;
        this.titles = titles;
        this.context = context;
        this.listView = listView;
        this.tabGroup = defaultGroup;
        this.handler = handler;
        inflater = LayoutInflater.from(context);
        imageLoader = new ImageLoader(context);
        avatarLoader = new ImageLoader(context);
        avatarLoader.setSizeFromResource(R.drawable.small_person_head);
    }

    public void setScheduleMode(boolean scheduleMode) {
        this.scheduleMode = scheduleMode;
    }

    public void setGroupData(List groups) {
        this.groups = groups;
    }

    public void setChildData(List children) {
        this.children = children;
    }

    public void setCommentData(List comments) {
        this.comments = comments;
    }

    public void setCurrentTab(int tab) {
        currentTab = tab;
        refresh();
    }

    public void setTeacher(ItemInfo2 teacher) {
        this.teacher = teacher;
    }

    public void setSelectedDate(Calendar date) {
        selectedDate = date;
    }

    /** The pinned tabs show the current tab. */
    public void refresh() {
        if (listView.headerView != null) {
            bindTabs(listView.headerView);
        }
    }

    /** The items of a list that are of a kind (none for no list). */
    private static <T> List<T> of(List list, Class<T> kind) {
        List<T> items = new ArrayList<T>();
        for (Object item : list == null ? new ArrayList() : list) {
            if (kind.isInstance(item)) {
                items.add(kind.cast(item));
            }
        }
        return items;
    }

    private List<CourseSchedule> times() {
        return scheduleMode ? of(groups, CourseSchedule.class) : new ArrayList<CourseSchedule>();
    }

    private List<CourseItem> videos() {
        List<CourseItem> videos = new ArrayList<CourseItem>();
        for (CourseItem item : of(children, CourseItem.class)) {
            if (!item.videoId.equals("")) {
                videos.add(item);
            }
        }
        return videos;
    }

    /** The days of the teacher's lessons this month. */
    private List<String> lessonDays() {
        List<String> days = new ArrayList<String>();
        for (Map lesson : of(children, Map.class)) {
            days.add(DateUtils.formatDate(Long.parseLong((String) lesson.get("Date"))));
        }
        return days;
    }

    @Override
    public int getGroupCount() {
        return titles.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (groupPosition != tabGroup) {
            return 0;
        }
        if (currentTab == 1) {
            return 1 + times().size();
        }
        if (currentTab == 2) {
            return (teacher == null ? 0 : 1) + videos().size();
        }
        return of(comments, CommentInfo.class).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return titles[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public int getChildTypeCount() {
        return 5;
    }

    /** 0 calendar, 1 time, 2 teaching details, 3 video, 4 comment. */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        if (currentTab == 1) {
            return childPosition == 0 ? 0 : 1;
        }
        if (currentTab == 2) {
            return childPosition == 0 && teacher != null ? 2 : 3;
        }
        return 4;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (groupPosition == tabGroup) {
            View tabs = inflater.inflate(R.layout.teacherdetail_grouphead, parent, false);
            TabClickListener listener = new TabClickListener(handler);
            for (int id : new int[] { R.id.class_btn, R.id.introduce_btn, R.id.comment_btn }) {
                tabs.findViewById(id).setOnClickListener(listener);
            }
            bindTabs(tabs);
            return tabs;
        }
        View view = inflater.inflate(R.layout.teacher_info_item, parent, false);
        new TeacherInfoHolder(this, view);
        return view;
    }

    private void bindTabs(View tabs) {
        TabHolder holder = new TabHolder(this, tabs);
        holder.underline1.setVisibility(currentTab == 1 ? View.VISIBLE : View.INVISIBLE);
        holder.underline2.setVisibility(currentTab == 2 ? View.VISIBLE : View.INVISIBLE);
        holder.underline3.setVisibility(currentTab == 3 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        switch (getChildType(groupPosition, childPosition)) {
        case 0:
            return calendarRow(parent);
        case 1:
            return timeRow(childPosition, parent);
        case 2:
            return detailRow(parent);
        case 3:
            return videoRow(videos().get(childPosition - (teacher == null ? 0 : 1)), parent);
        default:
            return commentRow(of(comments, CommentInfo.class).get(childPosition), parent);
        }
    }

    /** One calendar for the page: it keeps its month and selection. */
    private View calendarRow(ViewGroup parent) {
        if (calendarRow == null) {
            calendarRow = inflater.inflate(R.layout.teacher_calendar_item, parent, false);
            calendar = new CalendarHolder(this, calendarRow);
            calendar.calendarView.setOnDateSelectedListener(new ClockSyncListener(this));
            ClockTickListener month = new ClockTickListener(this);
            calendar.calendarView.setOnNextMonthListener(month);
            calendar.calendarView.setOnPreviousMonthListener(month);
        }
        calendar.calendarView.setMarkedDays(lessonDays());
        calendar.dateText.setText(DateUtils.formatDate(selectedDate.getTimeInMillis())
                + context.getString(times().isEmpty() ? R.string.teacher_no_time : R.string.teacher_times));
        return calendarRow;
    }

    /** A time of the day: a free one can be booked, a booked one names its student. */
    private View timeRow(int childPosition, ViewGroup parent) {
        CourseSchedule time = times().get(childPosition - 1);
        View view = inflater.inflate(R.layout.teacher_time_item, parent, false);
        TimeSlotHolder holder = new TimeSlotHolder(this, view);
        holder.timeText.setText(time.getStartTime() + "-" + time.getEndTime());
        boolean free = "0".equals(time.getStatus());
        holder.blankLayout.setVisibility(free ? View.VISIBLE : View.GONE);
        holder.stuText.setVisibility(free ? View.GONE : View.VISIBLE);
        if (free) {
            CourseItem lesson = new CourseItem();
            lesson.courseId = time.getCourseId();
            holder.blankLayout.setOnClickListener(new BookLessonClickListener(this, childPosition, lesson));
        } else {
            holder.stuText.setText(context.getString(R.string.teacher_time_booked, time.getTeacherName()));
        }
        return view;
    }

    private View detailRow(ViewGroup parent) {
        View view = inflater.inflate(R.layout.teacher_detail_item, parent, false);
        TeacherDetailHolder holder = new TeacherDetailHolder(this, view);
        holder.mapButton.setOnClickListener(new LookMapClickListener(this));
        holder.proofView1.setOnClickListener(new FirstProofListener(this));
        holder.proofView2.setOnClickListener(new SecondProofListener(this));
        holder.proofView3.setOnClickListener(new ThirdProofListener(this));
        holder.proofView4.setOnClickListener(new FourthProofListener(this));
        return view;
    }

    private View videoRow(CourseItem video, ViewGroup parent) {
        View view = inflater.inflate(R.layout.teacher_video_item, parent, false);
        VideoHolder holder = new VideoHolder(this, view);
        imageLoader.display(video.videoImage, holder.videoCover);
        holder.videoNameText.setText(video.videoSummary);
        holder.teacherNameText.setText(teacher == null ? "" : teacher.name);
        holder.browseText.setText(video.totalPv);
        holder.praiseText.setText(video.totalLike);
        holder.playButton.setOnClickListener(new VideoPlayListener(this, video));
        return view;
    }

    private View commentRow(CommentInfo comment, ViewGroup parent) {
        View view = inflater.inflate(R.layout.teacher_comment_item, parent, false);
        CommentHolder holder = new CommentHolder(this, view);
        avatarLoader.display(comment.getStudentAvatar(), holder.headIcon);
        holder.nameText.setText(comment.getStudentName());
        holder.commentText.setText(comment.getCommentText());
        holder.dateText.setText(DateUtils.formatDate(Long.parseLong(comment.getCreateTime())));
        return view;
    }
}
