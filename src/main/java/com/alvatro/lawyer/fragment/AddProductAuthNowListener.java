/*
 * Dialog callback shown when an unapproved lawyer tries to add a product. The first action opens
 * AuthFragment2 in a NormalActivity from the list fragment's activity. The second does nothing.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.util.DialogActionListener;

class AddProductAuthNowListener  implements DialogActionListener  {
    /**
     * Gives access to the list fragment through AddProductClickListener.fragment.
     */
    final AddProductClickListener owner;
    AddProductAuthNowListener(AddProductClickListener owner){
        this.owner=owner;
    }
    @Override
    public void OnFirstListener() {
        NormalActivity.start(owner.fragment.getActivity(), AuthFragment2.class.getName());
    }

    @Override
    public void OnSecondListener() {

    }
}
