/*
 * Runs one second of the captcha resend countdown on RegisterUserFragment and reposts itself until
 * countdownSeconds reaches zero.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.common.LawyerApplication;

class RegisterCountdownTask implements Runnable{

    final RegisterUserFragment owner;

    RegisterCountdownTask(RegisterUserFragment owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        // If the fragment has no activity, the task neither updates nor reposts, which ends the
        // chain.
        if (owner.getActivity() != null) {
            owner.yzmButton.setText(owner.countdownSeconds + owner.getString(R.string.repeat_send_yzm));
            owner.countdownSeconds--;
            // The label shows the count before it is decremented. Starting from 60, the button
            // reads 60, 59 … 1; after the tick that shows 1, the count hits 0 and the button is
            // re-enabled.
            if (owner.countdownSeconds == 0) {
                owner.yzmButton.setEnabled(true);
                owner.yzmButton.setText(R.string.send_yzm);
            } else {
                LawyerApplication.postDelayed(owner.countdownTask, 1000L);
            }
        }
    }
}
