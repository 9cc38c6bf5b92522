/*
 * Shows the proof image at index 1 in a dialog when clicked. A click with fewer than two entries
 * in the teacher's list throws on get(1).
 */
package com.lorritix.piano.views.expandable_teacher;

import android.view.View;

import com.lorritix.piano.dialog.ProofImageDialog;

class SecondProofListener implements View.OnClickListener {
    final ExpandableTeacherAdapter owner;

    SecondProofListener(ExpandableTeacherAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View arg0) {
        new ProofImageDialog(owner.context, (String) owner.teacher.proofImages.get(1)).show();
    }
}
