/*
 * Moves a blue highlight one step along the fragment's four avatar views, grays the previous one,
 * then schedules itself again 400 ms later.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.R;

/*default*/
class ImageCycleRunnable implements Runnable {

    final OrderPhoneAcceptFragment fragment;

    ImageCycleRunnable(OrderPhoneAcceptFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void run() {
        fragment.avatarViews[fragment.imageIndex].setImageResource(R.color.gray);
        // Past the last view the index wraps to the first, e.g. index 3 becomes 0.
        fragment.imageIndex = fragment.imageIndex + 1 >= fragment.avatarViews.length ? 0 : fragment.imageIndex + 1;
        fragment.avatarViews[fragment.imageIndex].setImageResource(R.color.blue);
        fragment.scheduleImageCycle();

    }

}
