package com.alvatro.lawyer.fragment;

/***
 * Applies the final visibility to the clean button once its hide animation has run.
 */
class ClearVisibilityTask implements Runnable {
    final int visibility;
    final LawyerSearchFragment owner;

    ClearVisibilityTask(LawyerSearchFragment owner, int visibility) {
        super();
        this.owner = owner;
        this.visibility = visibility;
    }

    @Override
    public void run() {
        // Holds owner, so the fragment stays reachable until this has run.
        owner.cleanButton.setVisibility(visibility);
    }
}
