/*
 * Caches the views of one teaching-video row: cover image, play button, view and like counters,
 * title, container layout and teacher name. Every id ends in 1, so the row layout must define that
 * first set of video views for the lookups to return non-null views.
 */
package com.lorritix.piano.views.expandable_teacher;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorritix.violinstave.R;

/** View holder for a teaching video. */
class VideoHolder {
    final ExpandableTeacherAdapter owner;
    /** Thumbnail and play button. */
    ImageView videoCover;
    ImageButton playButton;
    /** Number of views and number of likes. */
    TextView browseText;
    TextView praiseText;
    TextView videoNameText;
    RelativeLayout videoLayout;
    TextView teacherNameText;

    public VideoHolder(ExpandableTeacherAdapter owner, View view) {
        this.owner = owner;
        // Each cast must match the widget type in the layout; for example, play_btn1 must be an
        // ImageButton, or construction throws a ClassCastException.
        videoCover = (ImageView) view.findViewById(R.id.video_bg_view1);
        playButton = (ImageButton) view.findViewById(R.id.play_btn1);
        browseText = (TextView) view.findViewById(R.id.browse_txt1);
        praiseText = (TextView) view.findViewById(R.id.praise_txt1);
        videoNameText = (TextView) view.findViewById(R.id.video_name_txt1);
        videoLayout = (RelativeLayout) view.findViewById(R.id.video_layout1);
        teacherNameText = (TextView) view.findViewById(R.id.teacher_name_txt1);
    }
}
