/*
 * Lists the storage roots held in BookPathDialog.roots as rows, each with a checkbox and a label,
 * and keeps the dialog's selected index in step with which row is checked. Each row's checkbox
 * gets a BookPathItemClickListener for its position. That listener writes the new selection back
 * to the dialog and redraws this list.
 */
package com.lorritix.piano.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.violinstave.R;

class BookPathAdapter extends BaseAdapter {

    final BookPathDialog dialog;

    BookPathAdapter(BookPathDialog bookpathdialog)
    {
        dialog = bookpathdialog;
    }

    @Override
    public int getCount()
    {
        // When no roots were found (roots is null), the list is empty instead of failing.
        return dialog.roots == null ? 0 : dialog.roots.length;
    }

    @Override
    public Object getItem(int i)
    {
        return dialog.roots[i];
    }

    @Override
    public long getItemId(int i)
    {
        return (long)i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {     
    	View view1 = LayoutInflater.from(dialog.context).inflate(R.layout.book_path_item, null);
        CheckBox checkbox = (CheckBox)view1.findViewById(R.id.checkBox);
        TextView textview = (TextView)view1.findViewById(R.id.textView);
        checkbox.setVisibility(View.VISIBLE);
        textview.setVisibility(View.VISIBLE);
        textview.setText(dialog.roots[i].getName());
        // A root named sdcard0 gets the phone-storage label. If the data directory is still the
        // default external files directory and nothing is selected yet, that root becomes the
        // selection.
        if (dialog.roots[i].getName().equals("sdcard0")){
        	textview.setText("手机存储");
            if (PianoApp.dataDir.equals(PianoApp.externalFilesDir) && (dialog.selected == -1))
            {
                dialog.selected=i;
            }
        }else{
        	textview.setText("SD卡存储"+i);
        }
        // A row is checked when it is the selection, or when nothing is selected yet and the
        // current data directory path contains this root's path. Checking a row makes it the
        // selection, so later rows no longer match through the second test. Example: roots
        // /storage/sdcard0 and /storage/sdcard1 with dataDir under /storage/sdcard1 checks row 1
        // and sets selected to 1.
        if ((i != dialog.selected) && !(PianoApp.dataDir.contains(dialog.roots[i].getPath()) && (dialog.selected == -1)))
        {
            checkbox.setChecked(false);
        } else
        {
            checkbox.setChecked(true);
            dialog.selected = i;
        }
        checkbox.setOnClickListener(new BookPathItemClickListener(this, i));
        return view1;
    }
}
