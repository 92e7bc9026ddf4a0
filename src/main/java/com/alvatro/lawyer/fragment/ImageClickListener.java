/*
 * Tapping any image closes the browser and returns the current image list as the result.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

class ImageClickListener implements View.OnClickListener{

    final ImageBrowseFragment browser;

    ImageClickListener(ImageBrowseFragment browser){
        this.browser = browser;
    }

    @Override
    public void onClick(View v) {
        browser.finishWithResult();
    }
}
