/*
 * Turns row actions from the invite list adapter into fragment calls. Accept sends the verify id
 * of the row's invite. Detail copies the list's type onto the item and opens InviteMsgInfoFragment
 * in NormalActivity under the "data" key that fragment reads.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;

import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.adapter.InviteMsgActionListener;
import com.alvatro.lawyer.bean.InviteMsgItemBean;

class InviteMsgListCallback implements InviteMsgActionListener {
    final InviteMsgListFragment fragment;

    InviteMsgListCallback(InviteMsgListFragment f) {
        fragment = f;
    }

    @Override
    public void onAccept(int position) {
        fragment.acceptInvite(fragment.inviteMsgs.get(position).getVerifyId());
    }

    @Override
    public void onDetail(int position) {
        InviteMsgItemBean item = fragment.inviteMsgs.get(position);
        // The detail screen chooses between "to" and "from" lawyer fields by this type, so it must
        // match the tab the item came from.
        item.setInviteType(fragment.type);
        Bundle extra = new Bundle();
        extra.putSerializable("data", item);
        NormalActivity.startWithExtras(fragment.getActivity(), InviteMsgInfoFragment.class.getName(), extra);
    }
}
