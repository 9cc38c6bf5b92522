/*
 * Shows a choice window from dialog_teacher_type with three options and a cancel row, all handled
 * by this class's onClick. Picking an option writes a code string into the static
 * FindTeacherActivity.teacherType field, posts a Message to the caller's Handler carrying the
 * option's visible text, and closes the window. The cancel row only closes the window. The handler
 * gets the label for display while the static field keeps the code, and each pick updates both.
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
 * Teacher type dialog.
 */
public class TeacherTypeDialog
    implements android.view.View.OnClickListener
{

    public TeacherTypeDialog(Context context, Handler handler)
    {
        // This is the what value the handler sees for this dialog. Each choice dialog in this
        // package posts a different value, so one handler can tell them apart.
        messageWhat = 5;
        this.context = context;
        this.handler = handler;
        dialog = new Dialog(context, R.style.dialog);
        initViews();
    }

    private void initViews()
    {
        dialog.setContentView(R.layout.dialog_teacher_type);
        // Outside touches do not close the window; a row or the back key does.
        dialog.setCanceledOnTouchOutside(false);
        firstOption = (TextView)dialog.findViewById(R.id.identify_txt1);
        secondOption = (TextView)dialog.findViewById(R.id.identify_txt2);
        thirdOption = (TextView)dialog.findViewById(R.id.identify_txt3);
        cancelOption = (TextView)dialog.findViewById(R.id.cancel_txt);
        firstOption.setOnClickListener(this);
        secondOption.setOnClickListener(this);
        thirdOption.setOnClickListener(this);
        cancelOption.setOnClickListener(this);
    }

    public void show()
    {
        dialog.show();
    }

    @Override
    public void onClick(View view)
    {
        // Dispatch is by view id. An id matching no case falls to default and does nothing.
        switch(view.getId())
        {
        case R.id.cancel_txt:
            dialog.dismiss();
            break;
        case R.id.identify_txt1:
        {
            // The first row stores "1", the second "2" and the third "3".
            FindTeacherActivity.teacherType = "1";
            // A new Message is built per pick, and its obj is the row's displayed text, not the
            // stored code.
            Message message = new Message();
            message.what = messageWhat;
            message.obj = firstOption.getText().toString();
            handler.sendMessage(message);
            // dismiss rather than cancel, so no cancel listener runs on a pick.
            dialog.dismiss();
            break;
        }
        case R.id.identify_txt2:
        {
            FindTeacherActivity.teacherType = "2";
            Message message = new Message();
            message.what = messageWhat;
            message.obj = secondOption.getText().toString();
            handler.sendMessage(message);
            dialog.dismiss();
            break;
        }
        case R.id.identify_txt3:
        {
            FindTeacherActivity.teacherType = "3";
            Message message = new Message();
            message.what = messageWhat;
            message.obj = thirdOption.getText().toString();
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
    private TextView firstOption;
    private TextView secondOption;
    private TextView thirdOption;
    private TextView cancelOption;
    /**
     * sendMessage only queues the message, so on the same thread the handler runs after onClick
     * returns.
     */
    private Handler handler;
}
