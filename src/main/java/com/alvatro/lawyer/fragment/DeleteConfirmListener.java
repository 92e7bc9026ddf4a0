/*
 * Handles the delete confirmation for ImageBrowseFragment by removing the image the pager
 * currently shows and then updating the title count.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.util.DialogActionListener;

class DeleteConfirmListener implements DialogActionListener {

    final HeadActionListener headListener;

    DeleteConfirmListener(HeadActionListener headListener){
        this.headListener = headListener;
    }

    @Override
    public void OnFirstListener() {

        headListener.browser.currentIndex = headListener.browser.viewPager.getCurrentItem();
        headListener.browser.images.remove(headListener.browser.currentIndex);
        headListener.browser.imageAdapter.notifyDataSetChanged();
        // The position is read again after the adapter refresh, because it may change once the
        // list shrinks; the title then uses the 1-based value.
        headListener.browser.currentIndex = headListener.browser.viewPager.getCurrentItem();
        headListener.browser.updateTitle(headListener.browser.currentIndex + 1);
        // Removing the last image closes the browser and returns the now empty list.
        if (headListener.browser.images.size() == 0) {
            headListener.browser.finishWithResult();
        }
    }
    @Override
    public void OnSecondListener() {

    }
}
