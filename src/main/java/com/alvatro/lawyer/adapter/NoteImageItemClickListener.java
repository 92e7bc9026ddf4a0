/*
 * Opens the full-screen image browser when an image in a note's grid is tapped. It passes the grid
 * adapter's whole image list, a source marker and the tapped position, then applies a fade
 * transition.
 */
package com.alvatro.lawyer.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvatro.lawyer.activity.ImageBrowseActivity;

import java.util.ArrayList;

class NoteImageItemClickListener implements AdapterView.OnItemClickListener {
    final NoteListAdapter adapter;

    NoteImageItemClickListener(NoteListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(adapter.activity, ImageBrowseActivity.class);
        intent.putParcelableArrayListExtra("data", (ArrayList) ((ImageGridAdapter) adapterView.getAdapter()).getImages());
        intent.putExtra("source", "source_web_see");
        intent.putExtra("position", position);
        adapter.activity.startActivity(intent);
        // Called right after startActivity so the fade animations replace the default activity
        // transition.
        adapter.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
