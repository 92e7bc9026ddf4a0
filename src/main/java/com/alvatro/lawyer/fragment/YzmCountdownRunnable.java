/*
 * One tick of ChangePhoneFragment's code-button countdown: it shows the remaining seconds,
 * decrements them and reposts itself after 1000 ms until the count reaches 0, when the button is
 * re-enabled with its send label.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.common.LawyerApplication;

class YzmCountdownRunnable implements Runnable {
    final ChangePhoneFragment fragment;

    YzmCountdownRunnable(ChangePhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Ends the chain once the fragment is detached, since getString and the views need an
        // attached fragment.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.sendCodeButton.setText(fragment.countdownSeconds + fragment.getString(R.string.repeat_send_yzm));
        fragment.countdownSeconds -= 1;
        // Starting from 60, the tick that shows 1 brings the count to 0 and ends the chain.
        if (fragment.countdownSeconds == 0) {
            fragment.sendCodeButton.setEnabled(true);
            fragment.sendCodeButton.setText(R.string.send_yzm);
        } else {
            LawyerApplication.postDelayed(fragment.countdownTask, 1000L);
        }
    }
}
