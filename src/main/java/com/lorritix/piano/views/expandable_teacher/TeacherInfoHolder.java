/*
 * Finds the teacher summary views and fills them at once when the adapter has a teacher. It sets
 * the avatar through the shared avatarLoader, gender and authentication icons from string flags,
 * age, experience, school, price range and distance. It also sets two labelled counters whose
 * numbers are coloured with a span. If owner.teacher is null, the views are only looked up. The
 * string fields are compared with equals, so each must be non-null.
 */
package com.lorritix.piano.views.expandable_teacher;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorritix.piano.views.CircleImageView;
import com.lorritix.violinstave.R;

/** View holder for teacher information. */
class TeacherInfoHolder {
    final ExpandableTeacherAdapter owner;
    /** The teacher's profile picture. */
    CircleImageView avatar;
    ImageView genderIcon;
    TextView nameText;
    /** Shown when the teacher is authenticated. */
    ImageView authIcon;
    TextView ageText;
    TextView experienceText;
    TextView graduateText;
    TextView priceText;
    TextView locationText;
    TextView classTimeText;
    TextView studentNumText;

    public TeacherInfoHolder(final ExpandableTeacherAdapter owner, View view) {
        this.owner = owner;
        avatar = (CircleImageView) view.findViewById(R.id.mapCover);
        genderIcon = (ImageView) view.findViewById(R.id.gender_icon_view);
        nameText = (TextView) view.findViewById(R.id.teacher_name_txt);
        authIcon = (ImageView) view.findViewById(R.id.auth_icon_view);
        ageText = (TextView) view.findViewById(R.id.age_txt);
        experienceText = (TextView) view.findViewById(R.id.exper_txt);
        graduateText = (TextView) view.findViewById(R.id.graduate_txt);
        priceText = (TextView) view.findViewById(R.id.price_txt);
        locationText = (TextView) view.findViewById(R.id.loc_txt);
        classTimeText = (TextView) view.findViewById(R.id.class_time_txt);
        studentNumText = (TextView) view.findViewById(R.id.stu_num_txt);
        // The early return leaves every view with its layout defaults.
        if (owner.teacher == null) {
            return;
        }
        ExpandableTeacherAdapter.avatarLoader.display(owner.teacher.avatarCover, avatar);
        // Only the exact string "false" selects the female icon; any other value, including an
        // empty one, shows the male icon.
        if (owner.teacher.gender.equals("false")) {
            genderIcon.setImageResource(R.drawable.female_icon);
        } else {
            genderIcon.setImageResource(R.drawable.male_icon);
        }
        nameText.setText(owner.teacher.name);
        // Only the exact string "true" shows the badge; any other value hides it.
        if (owner.teacher.authenticated.equals("true")) {
            authIcon.setVisibility(View.VISIBLE);
        } else {
            authIcon.setVisibility(View.INVISIBLE);
        }
        ageText.setText(owner.teacher.age + "岁");
        experienceText.setText(owner.teacher.experience + "年授课经验");
        // An empty school name shows a fixed placeholder after the label instead of a bare label.
        if (owner.teacher.graduatedFrom.equals("")) {
            graduateText.setText("毕业学校：暂无");
        } else {
            graduateText.setText("毕业学校：" + owner.teacher.graduatedFrom);
        }
        // The range is built from min and max as given, so 100 and 200 give "授课价格：100-200  元/课".
        priceText.setText("授课价格：" + owner.teacher.minPrice + "-" + owner.teacher.maxPrice
                + "  元/课");
        // A distance of "0" hides the line with INVISIBLE; any other value is shown as is.
        if (owner.teacher.distance.equals("0")) {
            locationText.setVisibility(View.INVISIBLE);
        } else {
            locationText.setVisibility(View.VISIBLE);
            locationText.setText(owner.teacher.distance);
        }

        // startLen is 3, the label's length. It is reused for the student line because "学生：" is
        // also three characters, so each span covers only the number.
        int startLen = "课时：".length();
        int endLen;
        /*
         * A class hour count of -1 is shown as 0.
	     */
        if (owner.teacher.classHours.equals("-1")) {
            endLen = ("课时：" + "0").length();
            String str = "课时：" + "0";
            SpannableString sp = new SpannableString(str);
            sp.setSpan(new ForegroundColorSpan(owner.context.getResources().getColor(
                    R.color.main_gray)), startLen, endLen,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            classTimeText.setText(sp);
        } else {
            // For example, 12 hours gives "课时：12" of length 5, so characters 3 to 5 are gray.
            endLen = ("课时：" + owner.teacher.classHours).length();

            String str = "课时：" + owner.teacher.classHours;
            SpannableString sp = new SpannableString(str);
            sp.setSpan(new ForegroundColorSpan(owner.context.getResources().getColor(
                    R.color.main_gray)), startLen, endLen,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            classTimeText.setText(sp);

        }

        /*
         * A student count of -1 is shown as 0.
	     */
        if (owner.teacher.studentCount.equals("-1")) {
            // In the -1 case the span colours just the single "0".
            endLen = ("学生：" + "0").length();
            String str = "学生：" + "0";
            SpannableString sp = new SpannableString(str);
            sp.setSpan(new ForegroundColorSpan(owner.context.getResources().getColor(
                    R.color.main_gray)), startLen, endLen,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            studentNumText.setText(sp);
        } else {
            endLen = ("学生：" + owner.teacher.studentCount).length();
            String str = "学生：" + owner.teacher.studentCount;
            SpannableString sp = new SpannableString(str);
            sp.setSpan(new ForegroundColorSpan(owner.context.getResources().getColor(
                    R.color.main_gray)), startLen, endLen,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            studentNumText.setText(str);
            // The spannable replaces the plain text set just before, so the number is the part
            // shown in gray.
            studentNumText.setText(sp);
        }
    }
}
