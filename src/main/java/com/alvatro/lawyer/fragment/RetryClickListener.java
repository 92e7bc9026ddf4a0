/*
 * Click handler on the network-error text; it makes the owning fragment retry through onRetry.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final BaseFragment owner;

    RetryClickListener(BaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onRetry();
    }
}
