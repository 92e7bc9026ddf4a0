/*
 * Starts a phone call to the fragment's stored number and records when it began, so that
 * OrderPhoneAcceptFragment.onResume can later decide whether to check the call log.
 */
package com.alvatro.lawyer.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alvatro.lawyer.service.StatLogger;

import java.util.Date;

/*default*/
class CallPhoneClickListener implements View.OnClickListener {

    final OrderPhoneAcceptFragment fragment;

    CallPhoneClickListener(OrderPhoneAcceptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // ACTION_CALL dials at once instead of opening the dialer, and userPhone is whatever
        // initData copied from the order bean.
        Intent startCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + fragment.userPhone));
        fragment.startActivity(startCall);
        fragment.callStartTime = new Date().getTime();
        StatLogger.getInstance().addLog("1003", "13_3_1_0_0");
    }

}
