package com.alvatro.lawyer.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;

import com.alvatro.lawyer.widget.DragGrid;

class ItemAnimationListener implements Animation.AnimationListener {
    /**
     * Holds the grid the item was taken from: the user grid when an item moves out of it.
     */
    final GridView newGrid;
    final ViewGroup overlayLayout;
    final View animView;
    final ProfessionFragment owner;

    ItemAnimationListener(ProfessionFragment owner, ViewGroup overlayLayout, View animView,
            GridView newGrid) {
        this.owner = owner;
        this.overlayLayout = overlayLayout;
        this.animView = animView;
        this.newGrid = newGrid;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        overlayLayout.removeView(animView);

        // A DragGrid source means the item left the user grid, so the other grid reveals its new
        // last item and the user grid removes the slot marked by setSelectedPosition. Otherwise the
        // roles swap.
        if (newGrid instanceof DragGrid) {
            owner.otherAdapter.setShowLastItem(true);
            owner.otherAdapter.notifyDataSetChanged();
            owner.userAdapter.removeSelected();
        } else {
            owner.userAdapter.setShowLastItem(true);
            owner.userAdapter.notifyDataSetChanged();
            owner.otherAdapter.removeSelected();
        }
        // Cleared only after both adapters are updated, so new taps see consistent lists.
        owner.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.animating = true;
    }
}
