/*
 * Holds cover, name, count and check icon views of one folder row; ImageDirAdapter fills the
 * fields and tags the row with it.
 */
package com.alvatro.lawyer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ImageDirViewHolder
{
    ImageView cover;
    TextView nameView;
    TextView countView;
    ImageView selectIcon;
    final ImageDirAdapter adapter;

    public ImageDirViewHolder(com.alvatro.lawyer.adapter.ImageDirAdapter adapter) {
        this.adapter = adapter;
    }
}
