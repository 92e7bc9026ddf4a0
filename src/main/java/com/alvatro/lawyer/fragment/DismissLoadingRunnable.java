/*
 * A deferred call back into BaseFragment.dismissLoading with the same request name. It is posted
 * when a dialog has been up for 500 ms or less, and the full check runs again.
 */
package com.alvatro.lawyer.fragment;

class DismissLoadingRunnable implements Runnable {
    final BaseFragment owner;
    final String requestName;

    DismissLoadingRunnable(BaseFragment baseFragment, String requestName) {
        owner = baseFragment;
        this.requestName = requestName;
    }

    @Override
    public void run() {
        owner.dismissLoading(requestName);
    }
}
