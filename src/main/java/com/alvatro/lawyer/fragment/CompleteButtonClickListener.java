/*
 * Submits a finished phone consultation: it shows a loading state and sends the order code with
 * the problem description and advice text, and OrderPhoneCompleteFragment.onResponseSuccess
 * handles the reply.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

import com.alvatro.lawyer.request.PhoneOrderFinishRequest;
import com.alvatro.lawyer.service.StatLogger;

/*default*/
class CompleteButtonClickListener implements View.OnClickListener {


    final OrderPhoneCompleteFragment fragment;

    CompleteButtonClickListener(OrderPhoneCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showLoading();
        // The text fields are read at click time, so empty fields go out as empty strings; the
        // fragment is passed as the request's listener argument.
        PhoneOrderFinishRequest.create(fragment.orderCode,
                fragment.problemDescView.getText().toString(),
                fragment.adviceView.getText().toString(),
                fragment).enqueue();
        StatLogger.getInstance().addLog("1003", "13_4_1_0_0");
    }

}
