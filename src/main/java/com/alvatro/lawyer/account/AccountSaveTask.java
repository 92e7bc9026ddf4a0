/*
 * Executor job from saveAccount that holds the bean to persist. It posts the change callback
 * before updating the store, so observers may be told before the write is done.
 */
package com.alvatro.lawyer.account;

import com.alvatro.lawyer.bean.AccountBean;
import com.alvatro.lawyer.common.LawyerApplication;

class AccountSaveTask implements Runnable {

    final AccountManager owner;
    final AccountBean account;

    AccountSaveTask(AccountManager owner, AccountBean account) {
        this.owner = owner;
        this.account = account;
    }

    @Override
    public void run() {
        // tell everyone current account has changed
        LawyerApplication.post(new AccountSaveCallbackTask(this));

        // update account store
        owner.accountStore.update(account);
    }
}
