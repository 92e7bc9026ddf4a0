/*
 * Tracks a DragGrid's animations: any start sets the grid's animating flag, and only the end of
 * the animation matching animationTag swaps adapter items and advances the drag positions.
 */
package com.alvatro.lawyer.widget;

import android.view.animation.Animation;

import com.alvatro.lawyer.adapter.DragGridAdapter;

class DragGridAnimationListener implements Animation.AnimationListener {
	
	final DragGrid grid;
	
	DragGridAnimationListener(DragGrid grid) {
		this.grid = grid;
	}

    @Override
    public void onAnimationEnd(Animation animation) {
        if(animation.toString().equalsIgnoreCase(grid.animationTag)) {	        
        	((DragGridAdapter) grid.getAdapter()).swapItems(grid.fromPosition,grid.toPosition);
        	// After the swap the dragged item sits at toPosition, so the next swap starts from
        	// there.
        	grid.fromPosition = grid.toPosition;
	        grid.dragPosition = grid.toPosition;
	        grid.animating = false;
        }
    }

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
        grid.animating = true;
	}

}
