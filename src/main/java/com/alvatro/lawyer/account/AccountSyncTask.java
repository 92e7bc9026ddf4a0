/*
 * Executor job from onLoginSuccess that persists the newly logged-in account. It first asks the
 * store to clear tickets for all but this account id. It then inserts the account when the
 * pre-login lookup held in this.account found nothing, and updates otherwise.
 */
package com.alvatro.lawyer.account;

import com.alvatro.lawyer.bean.AccountBean;

class AccountSyncTask implements Runnable {

    final AccountManager owner;
    final AccountBean account;

    AccountSyncTask(AccountManager owner, AccountBean account) {
        this.owner = owner;
        this.account = account;
    }

    @Override
    public void run() {

        owner.accountStore.clearTicketExcept(owner.account.getAccountId());
        if (this.account == null) {
            owner.accountStore.insert(owner.account);
        } else {
            owner.accountStore.update(owner.account);
        }
    }
}
