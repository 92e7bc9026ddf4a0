/*
 * Click handler for a folder row: it reads the row position stored under tag1, tells the fragment
 * which folder was picked, and marks the adapter changed.
 */
package com.alvatro.lawyer.adapter;

import android.view.View;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.util.Logger;

class ImageDirClickListener implements View.OnClickListener
{
    final ImageDirAdapter adapter;

    ImageDirClickListener(ImageDirAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onDirSelected(Integer.parseInt(view.getTag(R.id.tag1).toString()));
        adapter.changed=true;
        Logger.logDebugWithTag("ImageDirAdapter", "onItemClick");
    }
}
