/*
 * Confirms removal of one image from BidFragment's grid. On the positive choice it deletes the
 * entry at the position captured when the long press happened, refreshes the adapter and hides the
 * grid when no images remain; the negative choice does nothing.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

import com.alvatro.lawyer.util.DialogActionListener;

class DeleteImageListener implements DialogActionListener {
    final ImageLongClickListener owner;
    final int position;

    DeleteImageListener(ImageLongClickListener owner, final int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void OnFirstListener() {
        // The position was fixed at long-press time, so the list must not change between showing
        // the dialog and confirming it.
        owner.fragment.imageBeans.remove(position);
        owner.fragment.adapter.notifyDataSetChanged();
        if (owner.fragment.adapter.getCount() == 0) {
            owner.fragment.gridView.setVisibility(View.GONE);
        } else {
            owner.fragment.gridView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void OnSecondListener() {

    }

}
