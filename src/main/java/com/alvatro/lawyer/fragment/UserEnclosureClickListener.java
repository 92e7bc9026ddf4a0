/*
 * Opens the image browser on the tender's user images at the tapped position. showTenderInfo built
 * the grid from the same list, so positions line up; the raw ArrayList cast needs that list to be
 * an ArrayList at runtime.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.alvatro.lawyer.activity.ImageBrowseActivity;

import java.util.ArrayList;

class UserEnclosureClickListener implements AdapterView.OnItemClickListener {
    final OrderInfoTenderFragment fragment;

    UserEnclosureClickListener(OrderInfoTenderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageBrowseActivity.startImageBrowse(fragment.getActivity(), (ArrayList) fragment.tenderInfo.getImages(), position, "source_web_see");
    }
}
