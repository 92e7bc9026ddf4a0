/*
 * Handles the upload result posted by UploadProgressCallback.onSuccess. After the loading dialog
 * is dismissed, only arg1 equal to 200 counts as success, giving a toast, RESULT_OK for the
 * calling activity and finish. Any other value shows message.obj as text, so obj must not be null
 * in that case.
 */
package com.alvatro.lawyer.fragment;

import android.os.Message;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.util.DialogHelper;

class UploadSuccessTask implements Runnable {
    final UploadProgressCallback owner;
    final Message message;

    UploadSuccessTask(UploadProgressCallback owner, Message message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        owner.owner.fragment.dismissLoading("");
        if (message.arg1 == 200) {
            DialogHelper.showToast(owner.owner.fragment.getActivity(), owner.owner.fragment.getString(R.string.bid_hint_5));
            owner.owner.fragment.getActivity().setResult(owner.owner.fragment.getActivity().RESULT_OK);
            owner.owner.fragment.getActivity().finish();
        } else {
            DialogHelper.showMessageDialog(owner.owner.fragment.getActivity(), message.obj.toString());
        }
    }
}
