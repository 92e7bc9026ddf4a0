/*
 * Opens the image browser on the lawyer's own bid images, starting at the tapped grid position.
 * Positions line up because showLawyerBid built the grid adapter from this same list.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.alvatro.lawyer.activity.ImageBrowseActivity;

import java.util.ArrayList;

class LawyerBidEnclosureClickListener implements AdapterView.OnItemClickListener {
    final OrderInfoTenderFragment fragment;

    LawyerBidEnclosureClickListener(OrderInfoTenderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The raw ArrayList cast needs the bid images list to be an ArrayList at runtime.
        ImageBrowseActivity.startImageBrowse(fragment.getActivity(), (ArrayList) fragment.tenderInfo.getMyBidRecordVo().getImages(),
                        position, "source_web_see");
    }
}
