/*
 * Holds the thumbnail and select button of one chooser grid cell; the adapter fills them after
 * inflating.
 */
package com.alvatro.lawyer.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;

public class ImageChooseViewHolder
{
    ImageView image;
    ImageButton selectButton;
    final ImageChooseAdapter adapter;

    public ImageChooseViewHolder(com.alvatro.lawyer.adapter.ImageChooseAdapter adapter) {
        this.adapter = adapter;
    }
}
