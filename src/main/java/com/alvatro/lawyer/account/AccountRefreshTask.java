/*
 * Posted by onLoginSuccess; binds the publish alias and notifies observers with the manager's
 * account as it stands when run.
 */
package com.alvatro.lawyer.account;

class AccountRefreshTask implements Runnable {

    final AccountManager owner;

    AccountRefreshTask(AccountManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.notifyLoggedIn(this.owner.account);
    }
}
