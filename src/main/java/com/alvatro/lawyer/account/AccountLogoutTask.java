/*
 * Executor job from logout(): writes the manager's current account to the store, then posts the
 * callback task, so observers hear of the logout only after that write.
 */
package com.alvatro.lawyer.account;

import com.alvatro.lawyer.common.LawyerApplication;

class AccountLogoutTask implements Runnable {

    final AccountManager owner;

    AccountLogoutTask(AccountManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.accountStore.update(owner.account);
        LawyerApplication.post(new AccountLogoutCallbackTask(this));

    }

}
