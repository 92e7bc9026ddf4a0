/*
 * Runnable that drives the once-a-second resend countdown on ForgetPayPasswordFragment's code
 * button. It reads and decrements the fragment's countdown field and reposts the fragment's stored
 * countdownTask until the count reaches zero.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.common.LawyerApplication;

class ForgetPayPasswordCountdownTask implements Runnable {
    final ForgetPayPasswordFragment fragment;

    ForgetPayPasswordCountdownTask(ForgetPayPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Once fragment.getActivity() returns null the task stops without reposting.
        if (fragment.getActivity() != null) {
            fragment.sendYzmButton.setText(fragment.countdown + fragment.getString(R.string
                    .repeat_send_yzm));
            // The label is set before the decrement. Starting from 60, the labels shown are 60
            // down to 2; the run that takes the count from 1 to 0 replaces its own label at once
            // with the send text and does not repost.
            fragment.countdown--;
            if (fragment.countdown == 0) {
                fragment.sendYzmButton.setEnabled(true);
                fragment.sendYzmButton.setText(R.string.send_yzm);
            } else {
                LawyerApplication.postDelayed(fragment.countdownTask, 1000);
            }
        }
    }
}
