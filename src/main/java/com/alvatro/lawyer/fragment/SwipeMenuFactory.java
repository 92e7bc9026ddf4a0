/*
 * Builds the swipe menu for each row of MessageInfoListFragment: one item with a fixed background
 * color, a 70 dp width converted to pixels, and white title text of size 15. As the only item it
 * has index 0, which SwipeMenuItemClickListener maps to deleteMessage().
 */
package com.alvatro.lawyer.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.alvatro.lawyer.swipe.SwipeMenu;
import com.alvatro.lawyer.swipe.SwipeMenuCreator;
import com.alvatro.lawyer.swipe.SwipeMenuItem;
import com.alvatro.lawyer.util.DisplayUtils;

class SwipeMenuFactory implements SwipeMenuCreator {
    final MessageInfoListFragment owner;


    SwipeMenuFactory(MessageInfoListFragment pa) {
        owner = pa;
    }

    @Override
    public void createMenu(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(owner.getActivity().getApplicationContext());
        deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f5096e")));
        deleteItem.setWidth(DisplayUtils.dpToPx(owner.getActivity(), 70.0));
        deleteItem.setTitle("\u5220\u9664");
        deleteItem.setTitleSize(15);
        deleteItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(deleteItem);
    }
}
