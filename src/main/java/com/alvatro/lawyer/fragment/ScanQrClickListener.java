/*
 * Opens the QR scanner (ScanFragment inside NormalActivity) for a result with request code 0, so
 * the scan result comes back to MessageCenterFragment.onActivityResult.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.zxing.ScanFragment;

/*default*/
class ScanQrClickListener implements android.view.View.OnClickListener {

    final MessageCenterFragment messageCenterFragment;

    ScanQrClickListener(MessageCenterFragment fragment) {
        this.messageCenterFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        messageCenterFragment.startActivityForResult(NormalActivity.createIntent(messageCenterFragment.getActivity(), ScanFragment.class.getName()), 0);
    }

}
