/*
 * Runnable that sets a CaseSearchFragment's clean button to a visibility fixed at construction, so
 * the change can be posted to run later.
 */
package com.alvatro.lawyer.fragment;

class CaseSearchVisibilityRunnable implements Runnable {
    final CaseSearchFragment fragment;
    final int visibility;

    CaseSearchVisibilityRunnable(CaseSearchFragment fragment, int visibility) {
        this.fragment = fragment;
        this.visibility = visibility;
    }

    @Override
    public void run() {
        fragment.cleanButton.setVisibility(visibility);
    }
}
