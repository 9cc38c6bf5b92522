/*
 * Caches the avatar, name, comment text and date views of one comment row, so binding code can set
 * them without repeated findViewById calls. If an id names a different widget type, the
 * constructor fails with a ClassCastException.
 */
package com.lorritix.piano.views.expandable_teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorritix.violinstave.R;

/** View holder for a comment. */
class CommentHolder {
    final ExpandableTeacherAdapter owner;
    ImageView headIcon;
    TextView nameText;
    TextView commentText;
    TextView dateText;

    public CommentHolder(ExpandableTeacherAdapter owner, View view) {
        this.owner = owner;
        headIcon = (ImageView) view.findViewById(R.id.head_icon_view);
        nameText = (TextView) view.findViewById(R.id.name_txt);
        commentText = (TextView) view.findViewById(R.id.comment_txt);
        dateText = (TextView) view.findViewById(R.id.date_txt);
    }
}
