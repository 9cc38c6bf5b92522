/*
 * Handles a tap on one row's checkbox in the book path list: it records that row's position as the
 * dialog's selection and redraws the list.
 */
package com.lorritix.piano.dialog;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;

class BookPathItemClickListener implements OnClickListener {

    final BookPathAdapter adapter;
    final int position;

    BookPathItemClickListener(BookPathAdapter bookpathadapter, int i)
    {
        adapter = bookpathadapter;
        position = i;
    }

    @Override
    public void onClick(View v) {
       adapter.dialog.selected = position;
       // Redrawing runs getView again for each row. With selected now set, every row except this
       // one is unchecked.
       adapter.notifyDataSetChanged();
       ((CheckBox)v).setChecked(true);
    }
}
