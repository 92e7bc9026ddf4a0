/*
 * Posted by UploadProgressCallback.onFailure through LawyerApplication.post, it closes the loading
 * dialog and shows the network_error message, reaching the fragment through its owner and that
 * owner's SubmitBidListener.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.util.DialogHelper;

class UploadFailureTask implements Runnable {
    final UploadProgressCallback owner;

    UploadFailureTask(UploadProgressCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.fragment.dismissLoading("");
        DialogHelper.showMessageDialog(owner.owner.fragment.getActivity(),
                owner.owner.fragment.getString(R.string.network_error));
    }

}
