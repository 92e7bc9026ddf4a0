/*
 * Posted by the logout task after its store write; it passes the manager's account as it stands
 * when run to notifyLoggedOut.
 */
package com.alvatro.lawyer.account;

class AccountLogoutCallbackTask implements Runnable {

    final AccountLogoutTask task;

    AccountLogoutCallbackTask(AccountLogoutTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.owner.notifyLoggedOut(this.task.owner.account);
    }

}
