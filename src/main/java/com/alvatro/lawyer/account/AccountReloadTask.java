/*
 * Executor job queued after a successful info response; writes the manager's account, read when
 * the job runs, to the store.
 */
package com.alvatro.lawyer.account;

class AccountReloadTask implements Runnable {

    final AccountManager owner;

    AccountReloadTask(AccountManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // update account store
        owner.accountStore.update(owner.account);
    }

}
