/*
 * A delayed check posted by R(): if no response has arrived yet, the owner shows its loading
 * dialog.
 */
package com.alvatro.lawyer.fragment;

class LoadMoreRunnable implements Runnable {
    final BaseListFragment owner;

    LoadMoreRunnable(BaseListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.responded) {
            owner.showLoading();
        }
    }
}
