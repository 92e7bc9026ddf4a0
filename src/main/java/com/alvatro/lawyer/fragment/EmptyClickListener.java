/*
 * Click handler for the empty-data text; it makes the owning fragment retry through onRetry.
 */
package com.alvatro.lawyer.fragment;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final BaseFragment owner;

    EmptyClickListener(BaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onRetry();
    }
}
