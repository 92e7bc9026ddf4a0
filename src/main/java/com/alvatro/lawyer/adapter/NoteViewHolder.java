/*
 * Plain holder of one note row's views. NoteListAdapter.getView fills every field itself and
 * stores the holder as the row's tag, so no views are looked up here.
 */
package com.alvatro.lawyer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatro.lawyer.widget.CircleImageView;
import com.alvatro.lawyer.widget.MultiLineTextView;
import com.alvatro.lawyer.widget.NoScrollGridView;
import com.alvatro.lawyer.widget.PraiseView;

public class NoteViewHolder {
    final NoteListAdapter adapter;
    CircleImageView avatar;
    TextView userName;
    ImageView joinImage;
    ImageView deleteIcon;
    NoScrollGridView imageGrid;
    TextView dateView;
    MultiLineTextView contentView;
    PraiseView praiseView;
    TextView shareView;
    View shareLayout;
    TextView commentsView;
    View commentLayout;

    public NoteViewHolder(NoteListAdapter adapter) {
        this.adapter = adapter;
    }

}
