/*
 * Opens the image browser when a picture in the note header's image grid is tapped.
 */
package com.alvatro.lawyer.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvatro.lawyer.activity.ImageBrowseActivity;
import com.alvatro.lawyer.adapter.ImageGridAdapter;

import java.util.ArrayList;

class ImageItemClickListener implements AdapterView.OnItemClickListener {
    final NoteCommentFragment owner;

    ImageItemClickListener(NoteCommentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(owner.getActivity(), ImageBrowseActivity.class);
        // Passes the grid adapter's whole image list together with the tapped position, so the
        // browser starts on that image and can page through the rest.
        intent.putParcelableArrayListExtra("data", (ArrayList) ((ImageGridAdapter) parent.getAdapter()).getImages());
        intent.putExtra("source", "source_web_see");
        intent.putExtra("position", position);
        owner.startActivity(intent);
        // Fades the browser in and the current screen out, instead of using the default
        // transition.
        owner.getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
