/*
 * Picks images and keeps the chosen paths in the static FileUtils.recentPaths list. onCreate
 * clears that list, seeds it with the non-blank thumbnail paths of any ImageBean list passed as
 * "data", and then shows ImageChooseFragment. A successful result for request code 1 adds the
 * camera file path and returns RESULT_OK with an empty intent, so the caller reads the list rather
 * than the intent.
 */
package com.alvatro.lawyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.bean.ImageBean;
import com.alvatro.lawyer.fragment.ImageChooseFragment;
import com.alvatro.lawyer.util.FileUtils;
import com.alvatro.lawyer.util.StringUtils;

import java.util.ArrayList;

public class ImageChooseActivity extends FragmentActivity {
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1 is handled. It assumes FileUtils.cameraImageFile
        // already points at the photo just taken.
        if (resultCode == RESULT_OK && requestCode == 1) {
            FileUtils.recentPaths.add(FileUtils.cameraImageFile.getPath());
            Intent result = new Intent();
            setResult(RESULT_OK, result);
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        try {
            // The list is static and shared, so clearing it first keeps paths from an earlier
            // visit out of this one. It has to run before the seeding below.
            FileUtils.recentPaths.clear();
            if (getIntent().getParcelableArrayListExtra("data") != null) {
                ArrayList<ImageBean> data = getIntent().getParcelableArrayListExtra("data");
                if (data != null) {
                    for (int i = 0; i < data.size(); i++) {
                        // Blank thumbnail paths are skipped, so only usable paths reach
                        // recentPaths.
                        if (!StringUtils.isBlank(data.get(i).getThumbnailView()))
                            FileUtils.recentPaths.add(data.get(i).getThumbnailView());
                    }
                }
            }
            ImageChooseFragment chooseFragment = ImageChooseFragment.newInstance(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_content, chooseFragment).commit();
        } catch (Exception e) {
            // A failure here is only printed, which can leave recentPaths partly seeded and no
            // fragment shown.
            e.printStackTrace();
        }
    }
}
