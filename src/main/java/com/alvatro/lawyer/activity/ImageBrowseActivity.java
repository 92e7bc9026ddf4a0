/*
 * Shows a list of ImageBean items in ImageBrowseFragment, starting at a given position and tagged
 * with a source string. The back key is routed to the fragment's finishWithResult instead of the
 * default finish. All three values travel as intent extras that newInstance receives as one
 * bundle.
 */
package com.alvatro.lawyer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.bean.ImageBean;
import com.alvatro.lawyer.fragment.ImageBrowseFragment;

import java.util.ArrayList;

public class ImageBrowseActivity extends FragmentActivity {
    ImageBrowseFragment imageBrowseFragment;

    /**
     * Stores the list under "data", the start index under "position" and the source under
     * "source". These names have to match what the fragment reads.
     */
    public static void startImageBrowse(Context context, ArrayList<ImageBean> data, int position
            , String source) {
        Intent intent = new Intent(context, ImageBrowseActivity.class);
        intent.putParcelableArrayListExtra("data", data);
        intent.putExtra("position", position);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        imageBrowseFragment = ImageBrowseFragment.newInstance(getIntent().getExtras());
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.activity_content, imageBrowseFragment).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // The first back event is handed to the fragment and reported as consumed, so the default
        // back handling never runs for it. Repeats and other keys fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            imageBrowseFragment.finishWithResult();
            result = true;
        } else
            result = super.onKeyDown(keyCode, event);
        return result;
    }
}
