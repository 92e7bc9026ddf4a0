/*
 * Holds a tool row's views; ToolAdapter.getView assigns them after inflation and stores the holder
 * as the row's tag.
 */
package com.alvatro.lawyer.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ToolHolder {
    RelativeLayout root;
    TextView nameText;
    ImageView icon;
    ImageView redDot;
    ImageView line;
    final ToolAdapter owner;

    public ToolHolder(final ToolAdapter owner) {
        this.owner = owner;
    }
}
