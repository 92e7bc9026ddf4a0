/*
 * Confirm callback for the account-exists dialog: the first choice requests a captcha again for
 * the phone in the register form, passing 0 where the send button passes 1; the second choice does
 * nothing.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.request.CaptchaRequest;
import com.alvatro.lawyer.util.DialogActionListener;

class ReRegisterDialogListener implements DialogActionListener {

    final RegisterUserFragment owner;

    ReRegisterDialogListener(RegisterUserFragment owner){
        this.owner = owner;
    }

    @Override
    public void OnFirstListener() {
        CaptchaRequest.buildCaptchaRequest(owner.phoneEdit.getText().toString(), 0, owner).enqueue();
    }

    @Override
    public void OnSecondListener() {

    }
}
