/*
 * A posted task that sets the fragment's cleanButton to the visibility fixed when the task was
 * created, such as View.GONE or View.VISIBLE.
 */
package com.alvatro.lawyer.fragment;

class VisibilityRunnable implements Runnable {
    final ActivitySignUpListFragment fragment;
    final int visibility;

    VisibilityRunnable(ActivitySignUpListFragment fragment, int visibility) {
        this.fragment = fragment;
        this.visibility = visibility;
    }

    @Override
    public void run() {
        fragment.cleanButton.setVisibility(visibility);
    }
}
