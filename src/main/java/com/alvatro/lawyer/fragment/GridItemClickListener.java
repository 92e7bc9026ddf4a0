/*
 * Routes taps on LawyerAddNoteFragment's image grid. The last item counts as the add cell when its
 * thumbnailViewId is non-zero; tapping it opens ImageChooseActivity with the current list under
 * request code 3 and logs a stat event. Any other tap opens ImageBrowseActivity under request code
 * 1, passing the tapped position.
 */
package com.alvatro.lawyer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alvatro.lawyer.activity.ImageBrowseActivity;
import com.alvatro.lawyer.activity.ImageChooseActivity;
import com.alvatro.lawyer.bean.ImageBean;
import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.util.StringUtils;

import java.util.ArrayList;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final LawyerAddNoteFragment fragment;

    GridItemClickListener(LawyerAddNoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: with four entries in imageList, only position 3 opens the chooser, and only if
        // that entry carries a non-zero thumbnailViewId.
        if (position == fragment.imageList.size() - 1 && fragment.imageList.get(fragment.imageList.size() - 1).getThumbnailViewId() != 0) {
            Intent intent = new Intent(fragment.getActivity(), ImageChooseActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("data", fragment.imageList);
            bundle.putInt(ImageChooseFragment.EXTRA_NUM, 9);
            intent.putExtras(bundle);
            fragment.startActivityForResult(intent, 3);
            StatLogger.getInstance().addLog("1003", "16_1_0_1_0");
        } else {
            Intent intent = new Intent(fragment.getActivity(), ImageBrowseActivity.class);
            ArrayList<ImageBean> beanArray = new ArrayList<ImageBean>();
            for (int i = 0; i < fragment.imageList.size(); i++) {
                // Only entries with a non-blank thumbnailView go to the browser; entries without
                // thumbnail text are left out.
                if (!StringUtils.isBlank(fragment.imageList.get(i).getThumbnailView()))
                    beanArray.add(fragment.imageList.get(i));
            }
            intent.putParcelableArrayListExtra("data", beanArray);
            intent.putExtra("source", "source_web");
            intent.putExtra("position", position);
            fragment.startActivityForResult(intent, 1);
        }
    }
}
