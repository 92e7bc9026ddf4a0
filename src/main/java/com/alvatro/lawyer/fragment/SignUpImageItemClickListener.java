/*
 * Opens the full-screen image browser at the tapped image, passing along every image of the grid's
 * adapter.
 */
package com.alvatro.lawyer.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvatro.lawyer.activity.ImageBrowseActivity;
import com.alvatro.lawyer.adapter.ImageGridAdapter;

import java.util.ArrayList;

class SignUpImageItemClickListener implements AdapterView.OnItemClickListener {
    final SignUpInfoFragment fragment;

    SignUpImageItemClickListener(SignUpInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), ImageBrowseActivity.class);
        // The parent's adapter must be an ImageGridAdapter, and the list it returns is passed as a
        // parcelable ArrayList.
        intent.putParcelableArrayListExtra("data", (ArrayList) ((ImageGridAdapter) parent.getAdapter()).getImages());
        intent.putExtra("source", "source_web_see");
        intent.putExtra("position", position);
        fragment.startActivity(intent);
        // Called right after startActivity, so the fade applies to this transition.
        fragment.getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
