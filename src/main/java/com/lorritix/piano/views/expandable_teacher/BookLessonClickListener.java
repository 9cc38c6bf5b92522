/*
 * Handles a click on one lesson timeslot row. It reads the stored account id and token, then
 * either opens the login chooser or sends a booking request for the lesson's course through the
 * adapter's context and handler. The position is stored as given and turned into a slot index only
 * at click time.
 */
package com.lorritix.piano.views.expandable_teacher;

import android.view.View;

import com.lorritix.piano.api.BookLessonTask;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.dialog.LoginSelectDialog;
import com.lorritix.piano.model.CourseItem;

/** Book a lesson at the position'th timeslot. */
class BookLessonClickListener implements View.OnClickListener {
    final ExpandableTeacherAdapter owner;
    final int position;
    final CourseItem lesson;

    BookLessonClickListener(ExpandableTeacherAdapter owner, int position, CourseItem lesson) {
        this.owner = owner;
        this.position = position;
        this.lesson = lesson;
    }

    @Override
    public void onClick(View arg0) {
        // The slot index is one less than the row position, so position 3 sends index 2.
        int index = position - 1;
        String userId = PreferenceStore.getInstance().getAccountId();
        String token = PreferenceStore.getInstance().getToken();
        // A null account id and the id "1" both open the login dialog instead of sending a
        // request.
        if (userId == null || userId.equals("1")) {
            new LoginSelectDialog(owner.context).show();
        } else {
            new BookLessonTask(owner.context, owner.handler, userId, token, lesson.courseId, index).send();
        }
    }
}
