/*
 * Finds the teacher detail views and fills them in the constructor from owner.teacher: area,
 * teaching object, address, teaching way, introduction and up to four proof thumbnails. Empty
 * strings hide the matching row with GONE, while unused proof slots become INVISIBLE. The teacher
 * and its district, teachWay, remark and proofImages must be non-null before construction, because
 * each is dereferenced directly. Images load through the adapter's shared static imageLoader.
 */
package com.lorritix.piano.views.expandable_teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorritix.violinstave.R;

/** View holder for teacher details. */
class TeacherDetailHolder {
    final ExpandableTeacherAdapter owner;
    TextView areaText;
    TextView objectText;
    TextView addressText;
    ImageView mapButton;
    TextView wayText;
    ImageView proofView1;
    ImageView proofView2;
    ImageView proofView3;
    ImageView proofView4;
    TextView introduceText;
    LinearLayout introduceLayout;
    LinearLayout proofLayout;

    public TeacherDetailHolder(ExpandableTeacherAdapter owner, View view) {
        this.owner = owner;
        areaText = (TextView) view.findViewById(R.id.area_txt);
        objectText = (TextView) view.findViewById(R.id.object_txt);
        addressText = (TextView) view.findViewById(R.id.address_txt);
        mapButton = (ImageView) view.findViewById(R.id.gotomap_view);
        wayText = (TextView) view.findViewById(R.id.way_txt);
        proofView1 = (ImageView) view.findViewById(R.id.proof_view1);
        proofView2 = (ImageView) view.findViewById(R.id.proof_view2);
        proofView3 = (ImageView) view.findViewById(R.id.proof_view3);
        proofView4 = (ImageView) view.findViewById(R.id.proof_view4);
        introduceText = (TextView) view.findViewById(R.id.introduce_txt);
        introduceLayout = (LinearLayout) view.findViewById(R.id.introduce_layout);
        proofLayout = (LinearLayout) view.findViewById(R.id.proof_layout);

        // An empty district removes the area line from the layout; otherwise the label prefix is
        // followed by the district.
        if (owner.teacher.district.equals(""))
            areaText.setVisibility(View.GONE);
        else {
            areaText.setText("授课区域     " + owner.teacher.district);
            areaText.setVisibility(View.VISIBLE);
        }
        // The teaching object and the address have no empty check, so they always show whatever
        // the teacher holds.
        objectText.setText("授课对象     " + owner.teacher.teachObject);
        addressText.setText(owner.teacher.address);
        if (owner.teacher.teachWay.equals("")) {
            wayText.setVisibility(View.GONE);
        } else {
            wayText.setVisibility(View.VISIBLE);
            wayText.setText("授课方式     " + owner.teacher.teachWay);
        }


        // When the remark is empty, the whole introduction layout is hidden, not just its text.
        if (owner.teacher.remark.equals("")) {
            introduceLayout.setVisibility(View.GONE);
        } else {
            introduceLayout.setVisibility(View.VISIBLE);
            introduceText.setText(owner.teacher.remark);
        }
        // The proof count decides which thumbnails load; for example, two images fill views 1 and
        // 2 and make views 3 and 4 invisible.
        int room = owner.teacher.proofImages.size();
        if (room == 0)
            proofLayout.setVisibility(View.GONE);
        else {
            // INVISIBLE, unlike GONE, keeps the space of the empty slots in the layout.
            proofLayout.setVisibility(View.VISIBLE);
            if (room == 1) {
                ExpandableTeacherAdapter.imageLoader.display((String) owner.teacher.proofImages.get(0), proofView1);
                proofView2.setVisibility(View.INVISIBLE);
                proofView3.setVisibility(View.INVISIBLE);
                proofView4.setVisibility(View.INVISIBLE);
            } else if (room == 2) {
                ExpandableTeacherAdapter.imageLoader.display((String) owner.teacher.proofImages.get(0), proofView1);
                ExpandableTeacherAdapter.imageLoader.display((String) owner.teacher.proofImages.get(1), proofView2);
                proofView3.setVisibility(View.INVISIBLE);
                proofView4.setVisibility(View.INVISIBLE);
            } else if (room == 3) {
                ExpandableTeacherAdapter.imageLoader.display((String) owner.teacher.proofImages.get(0), proofView1);
                ExpandableTeacherAdapter.imageLoader.display((String) owner.teacher.proofImages.get(1), proofView2);
                ExpandableTeacherAdapter.imageLoader.display((String) owner.teacher.proofImages.get(2), proofView3);
                proofView4.setVisibility(View.INVISIBLE);
            } else {
                // Four or more images load the first four; entries beyond index 3 are not shown.
                ExpandableTeacherAdapter.imageLoader.display((String) owner.teacher.proofImages.get(0), proofView1);
                ExpandableTeacherAdapter.imageLoader.display((String) owner.teacher.proofImages.get(1), proofView2);
                ExpandableTeacherAdapter.imageLoader.display((String) owner.teacher.proofImages.get(2), proofView3);
                ExpandableTeacherAdapter.imageLoader.display((String) owner.teacher.proofImages.get(3), proofView4);
            }
        }
    }
}
