/*
 * Handles the title bar of MessageInfoListFragment once its delete icon is set, and the primary
 * button finishes the activity. With an empty list the secondary button does nothing. Otherwise
 * its first press enters selection mode: the icon is swapped for the select-all text, swipe and
 * pull-to-refresh are turned off, and the bottom bar is shown. Every later press selects all rows,
 * and the fragment's tvCancel handler leaves the mode again.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.swipe.SwipeMenuListView;
import com.alvatro.lawyer.widget.ViewClickCallback;

class TitleBarActionListener implements ViewClickCallback {

    final MessageInfoListFragment owner;

    TitleBarActionListener(MessageInfoListFragment pa) {
        owner = pa;
    }

    @Override
    public void onPrimaryClick(View v) {
        owner.getActivity().finish();
    }

    @Override
    public void onSecondaryClick(View v) {
        if (owner.messageItems.size() > 0) {
            if (!owner.getMessageAdapter().isSelectionMode()) {
                owner.headView.setRightImage(0);
                owner.headView.setRightText(owner.getString(R.string.all_select));
                owner.getMessageAdapter().setSelectionMode(true);
                ((SwipeMenuListView) owner.listView).setIsSwipeMenu(false);
                owner.refreshLayout.setEnabled(false);
                owner.contentView.findViewById(R.id.llBottom).setVisibility(View.VISIBLE);
            } else {
                for (int i = 0; i < owner.messageItems.size(); i++) {
                    owner.getMessageAdapter().selectItem(i);
                }
                owner.adapter.notifyDataSetChanged();
            }

        }

    }

}
