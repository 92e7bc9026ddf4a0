/*
 * Confirms a sign-up review: the first button shows loading and enqueues "/activity/review" with
 * the fragment's params, and the fragment gets the response. The second button does nothing.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.request.UrlRequest;
import com.alvatro.lawyer.util.DialogActionListener;

class ReviewConfirmListener implements DialogActionListener {
    final SignUpInfoFragment fragment;

    ReviewConfirmListener(SignUpInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnFirstListener() {
        fragment.showLoading();
        UrlRequest.newRequest("/activity/review", fragment.params, fragment).enqueue();
    }

    @Override
    public void OnSecondListener() {
    }
}
