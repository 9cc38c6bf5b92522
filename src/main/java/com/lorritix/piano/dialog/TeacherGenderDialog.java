/*
 * Shows a choice window from dialog_teacher_gender with three options and a cancel row, all
 * handled by this class's onClick. Picking an option writes a code string into the static
 * FindTeacherActivity.teacherGender field, posts a Message to the caller's Handler carrying the
 * option's visible text, and closes the window. The cancel row only closes the window. The handler
 * receives the label for display while the static field holds the code, and each pick updates
 * both.
 */
package com.lorritix.piano.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lorritix.piano.activity.map.FindTeacherActivity;
import com.lorritix.violinstave.R;

/**
 * Teacher gender type dialog.
 */
public class TeacherGenderDialog
    implements android.view.View.OnClickListener
{

    public TeacherGenderDialog(Context context, Handler handler)
    {
        // This is the what value the handler sees for this dialog. Each choice dialog in this
        // package posts a different value, which lets one handler tell them apart.
        messageWhat = 3;
        this.context = context;
        this.handler = handler;
        dialog = new Dialog(context, R.style.dialog);
        initViews();
    }

    private void initViews()
    {
        dialog.setContentView(R.layout.dialog_teacher_gender);
        // Outside touches do not close the window; a row or the back key does.
        dialog.setCanceledOnTouchOutside(false);
        maleOption = (TextView)dialog.findViewById(R.id.male_txt);
        femaleOption = (TextView)dialog.findViewById(R.id.female_txt);
        bothOption = (TextView)dialog.findViewById(R.id.both_txt);
        cancelOption = (TextView)dialog.findViewById(R.id.cancel_txt);
        maleOption.setOnClickListener(this);
        femaleOption.setOnClickListener(this);
        bothOption.setOnClickListener(this);
        cancelOption.setOnClickListener(this);
    }

    public void show()
    {
        dialog.show();
    }

    @Override
    public void onClick(View view)
    {
        // Dispatch is by view id, so the order of the cases does not matter. An unmatched id falls
        // to default and does nothing.
        switch(view.getId())
        {
        case R.id.male_txt:
        {
            // male_txt stores "1", female_txt "0" and both_txt "2".
            FindTeacherActivity.teacherGender = "1";
            // A new Message is built per pick, and its obj is the row's displayed text rather than
            // the code.
            Message message = new Message();
            message.what = messageWhat;
            message.obj = maleOption.getText().toString();
            handler.sendMessage(message);
            // dismiss rather than cancel, so no cancel listener runs on a pick.
            dialog.dismiss();
            break;
        }
        case R.id.female_txt:
        {
            FindTeacherActivity.teacherGender = "0";
            Message message = new Message();
            message.what = messageWhat;
            message.obj = femaleOption.getText().toString();
            handler.sendMessage(message);
            dialog.dismiss();
            break;
        }
        case R.id.cancel_txt:
            dialog.dismiss();
            break;
        case R.id.both_txt:
        {
            FindTeacherActivity.teacherGender = "2";
            Message message = new Message();
            message.what = messageWhat;
            message.obj = bothOption.getText().toString();
            handler.sendMessage(message);
            dialog.dismiss();
            break;
        }
        default:
            break;
        }
    }

    private Dialog dialog;
    private int messageWhat;
    private Context context;
    private TextView maleOption;
    private TextView femaleOption;
    private TextView bothOption;
    private TextView cancelOption;
    /**
     * sendMessage only queues the message, so on the same thread the handler runs after onClick
     * returns.
     */
    private Handler handler;
}
