/*
 * Handles the confirmation to end a product-order chat by sending the end request to the product
 * confirm endpoint, with ChatFragment receiving the result. OrderProductFragment is flagged for
 * refresh before the request is sent, so the flag is set even if the request fails.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.request.EndChatRequest;
import com.alvatro.lawyer.util.DialogActionListener;

class ConfirmProductOrderListener implements DialogActionListener {
    final ChatFragment owner;

    ConfirmProductOrderListener(ChatFragment f) {
        owner = f;
    }

    @Override
    public void OnFirstListener() {

        OrderProductFragment.needRefresh = true;

        owner.showLoadingDialog(owner.getString(R.string.loading), EndChatRequest.class.getName());
        EndChatRequest.create(owner.businessCode,
                "/productOrder/lawyerConfirm", owner)
                .enqueue();
    }

    @Override
    public void OnSecondListener() {

    }
}
