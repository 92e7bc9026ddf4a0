/*
 * Posted by AccountSaveTask; passes the bean that task carries, not the manager's current account,
 * to notifyAccountChanged.
 */
package com.alvatro.lawyer.account;

class AccountSaveCallbackTask implements Runnable {

    final AccountSaveTask task;

    AccountSaveCallbackTask(AccountSaveTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.notifyAccountChanged(this.task.account);
    }
}
