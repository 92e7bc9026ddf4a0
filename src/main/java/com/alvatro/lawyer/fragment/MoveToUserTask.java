/*
 * Runs after a short delay to move an other-grid item's snapshot into the user grid. It takes the
 * window location of the user grid's last visible child as the target and starts animateItemMove
 * with otherGrid as the source grid. It then marks the tapped position for ItemAnimationListener
 * to remove.
 */
package com.alvatro.lawyer.fragment;

import android.widget.ImageView;

import com.alvatro.lawyer.bean.ProfessionItem;

class MoveToUserTask implements Runnable {
    final int[] startPosition;
    final int position;
    final ProfessionItem item;
    final ImageView snapshotView;
    final ProfessionFragment owner;

    MoveToUserTask(ProfessionFragment owner, ImageView snapshotView, int[] startPosition, ProfessionItem item,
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
            owner.userGrid.getChildAt(owner.userGrid.getLastVisiblePosition()).getLocationInWindow(position2);

            owner.animateItemMove(snapshotView, startPosition, position2, item, owner.otherGrid);
            owner.otherAdapter.setSelectedPosition(position);
        } catch (Exception ex) {
        }
    }
}
