/*
 * Caches the three tab buttons and three underline images of the tab row. It only stores
 * references and adds no click or selection logic of its own.
 */
package com.lorritix.piano.views.expandable_teacher;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lorritix.violinstave.R;

/** View holder for tabs (i.e. tab switchers) in the teacher's page. */
class TabHolder {
    final ExpandableTeacherAdapter owner;
    Button classButton;
    Button introduceButton;
    Button commentButton;
    /** One underline for each tab. */
    ImageView underline1;
    ImageView underline2;
    ImageView underline3;

    public TabHolder(ExpandableTeacherAdapter owner, View view) {
        this.owner = owner;
        // Each lookup returns null if the inflated layout lacks that id, and the cast fails if the
        // id names another widget type.
        classButton = (Button) view.findViewById(R.id.class_btn);
        introduceButton = (Button) view.findViewById(R.id.introduce_btn);
        commentButton = (Button) view.findViewById(R.id.comment_btn);
        underline1 = (ImageView) view.findViewById(R.id.underline_bg1);
        underline2 = (ImageView) view.findViewById(R.id.underline_bg2);
        underline3 = (ImageView) view.findViewById(R.id.underline_bg3);
    }
}
