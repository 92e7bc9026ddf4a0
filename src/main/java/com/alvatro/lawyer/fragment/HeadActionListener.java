/*
 * Routes the image browser's head bar taps: the primary one returns the current image list, and
 * the secondary one asks the user to confirm deleting the shown image.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.widget.ViewClickCallback;

class HeadActionListener implements ViewClickCallback {

    final ImageBrowseFragment browser;

    HeadActionListener(ImageBrowseFragment browser){
        this.browser = browser;
    }

    @Override
    public void onPrimaryClick(View v) {
        browser.finishWithResult();
    }

    @Override
    public void onSecondaryClick(View v) {
        // Deletion is offered only in "source_web" mode; other modes ignore the tap.
        if (browser.source.equalsIgnoreCase("source_web")) {
            DialogHelper.showConfirmDialog(browser.getActivity(),
                    browser.getString(R.string.delete_hit),
                    new DeleteConfirmListener(this));
        }
    }

}
