/*
 * Runs after a short delay to move a removed user-grid item's snapshot into the other grid. It
 * takes the window location of the other grid's last visible child as the target and starts
 * animateItemMove with userGrid as the source grid. It then marks the tapped position so
 * ItemAnimationListener removes it from the user grid.
 */
package com.alvatro.lawyer.fragment;

import android.widget.ImageView;

import com.alvatro.lawyer.bean.ProfessionItem;

class MoveToOtherTask implements Runnable {
    final int[] startPosition;
    final int position;
    final ProfessionItem item;
    final ImageView snapshotView;
    final ProfessionFragment owner;

    MoveToOtherTask(ProfessionFragment owner, ImageView snapshotView, int[] startPosition, ProfessionItem item,
            int position) {
        this.owner = owner;
        this.snapshotView = snapshotView;
        this.startPosition = startPosition;
        this.item = item;
        this.position = position;
    }

    @Override
    public void run() {
        try {
            int position2[] = {0, 0};
            owner.otherGrid.getChildAt(owner.otherGrid.getLastVisiblePosition()).getLocationInWindow(position2);

            owner.animateItemMove(snapshotView, startPosition, position2, item, owner.userGrid);
            owner.userAdapter.setSelectedPosition(position);
        } catch (Exception ex) {

        }
    }
}
