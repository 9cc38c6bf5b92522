/*
 * Shows the more popup under the tapped view and hides the quote entries when the record has no
 * usable book and staff ids.
 */
package com.lorritix.piano.activity.comment;

import android.view.View;

    class PopupClickListener implements View.OnClickListener{
        final SysytemTeacherActivity teacherActivity;
        PopupClickListener(SysytemTeacherActivity teacherActivity)
        {
            this.teacherActivity = teacherActivity;
        }
        @Override
        public void onClick(View v) {
            try
            {
                // A showing popup is dismissed and shown again, so each tap re-anchors it rather
                // than toggling it off; any exception here is ignored.
                if(teacherActivity.morePopupWindow.isShowing())
                {
                    teacherActivity.morePopupWindow.dismiss();
                }
                teacherActivity.morePopupWindow.showAsDropDown(v);
            }catch(Exception ex){}
            // Hiding happens when both ids are null or both are "0"; one null and one "0" keeps
            // the entries visible.
            if (teacherActivity.bookId == null&&teacherActivity.staffId==null)
            {
                teacherActivity.quoteButton.setVisibility(View.GONE);
                teacherActivity.strikeTextView.setVisibility(View.GONE);
            }
            if ("0".equals(teacherActivity.bookId)&&"0".equals(teacherActivity.staffId))
            {
                teacherActivity.quoteButton.setVisibility(View.GONE);
                teacherActivity.strikeTextView.setVisibility(View.GONE);
            }
        }
    }
