/*
 * Runs the resend countdown on RegisterFragment's send-code view, reposting itself through
 * LawyerApplication every second until the count reaches zero.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.common.LawyerApplication;

class CountdownTask implements Runnable {

    final RegisterFragment fragment;

    CountdownTask(RegisterFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // If getActivity() returns null, the task stops without reposting.
        if (fragment.getActivity() != null) {
            // The text shows the value before it is decremented, so a start of 60 shows 60 down to
            // 1. After 1 is shown the count hits 0 and the button resets at once.
            fragment.sendCodeView.setText(fragment.countdownSeconds
                    + fragment.getString(R.string.repeat_send_yzm));
            fragment.countdownSeconds--;
            if (fragment.countdownSeconds == 0) {
                fragment.sendCodeView.setEnabled(true);
                fragment.sendCodeView.setText(R.string.send_yzm);
            } else {
                LawyerApplication.postDelayed(fragment.countdownTask,
                        1000);
            }
        }
    }

}
