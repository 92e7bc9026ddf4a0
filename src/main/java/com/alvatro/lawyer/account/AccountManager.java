/*
 * Keeps the one active account in memory, persists it through small task classes and tells
 * registered AccountCallback observers when it changes. Login, save and logout change the
 * in-memory bean at once and queue store writes on the executor. Observer callbacks then arrive
 * through LawyerApplication.post, except after an info response, where they are called directly.
 * refreshAccount asks the server for fresh account info, and the two ResponseCallback methods
 * merge the result while keeping the local status and ticket. The syncAllowed flag, shared by
 * refreshAccount and both callbacks, blocks a second non-forced info request while one is pending.
 */
package com.alvatro.lawyer.account;

import android.database.Observable;

import com.android.volley.VolleyError;
import com.alvatro.lawyer.bean.AccountBean;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.database.AccountDao;
import com.alvatro.lawyer.manager.PublishManager;
import com.alvatro.lawyer.callback.AccountCallback;
import com.alvatro.lawyer.request.AccountInfoRequest;
import com.alvatro.lawyer.request.ResponseCallback;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.Logger;
import com.alvatro.lawyer.util.SerialExecutor;

/**
 * Holds the active account and notifies observers of its changes.
 */
public class AccountManager extends Observable<AccountCallback> implements ResponseCallback {

    /**
     * volatile so the double-checked init in getInstance hands other threads a fully built
     * manager.
     */
    private static volatile AccountManager instance = null;

    /**
     * Package-private so the task classes in this package read the store and the account directly;
     * they read them when they run, not when queued, so they see any later replacement.
     */
    AccountDao accountStore = null;
    AccountBean account = null;

    /**
     * Gate for refreshAccount: closed while a non-forced info request is pending and reopened by
     * either response callback.
     */
    boolean syncAllowed = true;

    private SerialExecutor executor = null;

    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    /**
     * constructor for manager
     */
    public AccountManager() {
        // account store
        this.accountStore = AccountDao.getInstance();
        this.executor = LawyerApplication.getExecutor();

        // init active account
        this.account = this.accountStore.findActive();
    }

    public AccountBean getAccountById(String accId) {
        return this.accountStore.findByAccountId(accId);
    }

    /**
     * 保存账号
     * 
     * @param account AccountBean
     */
    public void saveAccount(AccountBean account) {
        // A null bean is ignored. The new bean takes its ticket and status from the current
        // account, so saving profile data never changes login state; a current account must
        // already be set.
        if (account != null) {
            account.setTicket(this.account.getTicket());
            account.setStatus(this.account.getStatus());
            this.account = account;
            this.executor.execute(new AccountSaveTask(this, account));
        }
    }

    public void onLoginSuccess(AccountBean acc, String ticket) {
        try {
            Logger.logWithTag("ticket-loginSuccess:", "<hidden>");
            // Looked up before the account is replaced; AccountSyncTask only uses it to choose
            // between insert (null) and update.
            AccountBean old = getAccountById(acc.getAccountId());
            acc.setStatus(AccountBean.STATUS_LOGIN);
            acc.setTicket(ticket);
            this.account = acc;
            this.executor.execute(new AccountSyncTask(this, old));
            LawyerApplication.post(new AccountRefreshTask(this));
            // Non-forced, so it closes syncAllowed until the response; it sends only because
            // status was set to STATUS_LOGIN above.
            this.refreshAccount(false);
        } catch (Exception e) {
            // Any exception, such as from a null acc, is only printed: the caller gets no failure
            // signal and the remaining steps are skipped.
            e.printStackTrace();
        }
    }

    /**
     * A request goes out only while the account is logged in. With force false it closes the gate
     * until its response; with force true the gate stays open, so every forced call may send one.
     */
    public void refreshAccount(boolean force) {
        if (this.syncAllowed) {
            // getAccount never yields null; with no account it makes a blank bean whose int status
            // is 0, equal to STATUS_LOGOUT, so no request is sent.
            if (getAccount().getStatus() == AccountBean.STATUS_LOGIN) {
                this.syncAllowed = force;
                AccountInfoRequest.getAccountInfo(force, this).enqueue();
            }
        }
    }

    /**
     * Get current active account
     * 
     * @return
     */
    public AccountBean getAccount() {
        // Keeps the empty bean it creates so callers can chain getters; nothing here writes that
        // bean to the store.
        if (this.account == null) {
            this.account = new AccountBean();
        }
        return this.account;
    }

    public void notifyAccountChanged(AccountBean acc) {
        // Holds the observer list's lock so that registering or unregistering cannot change the
        // list during the loop.
        synchronized (mObservers) {
            for (AccountCallback cb : mObservers) {
                cb.onAccountCleared(acc);
            }
        }
    }

    public void logout() {
        // The status and ticket change in memory at once, so isLoggedIn turns false before the
        // store write; observers hear only after it, through AccountLogoutTask.
        if (this.account != null) {
            this.account.setStatus(AccountBean.STATUS_LOGOUT);
            this.account.setTicket("");
            this.executor.execute(new AccountLogoutTask(this));
        }
    }

    public void notifyLoggedIn(AccountBean acc) {
        PublishManager.getInstance().bindAlias();
        synchronized (mObservers) {
            for (AccountCallback cb : mObservers) {
                cb.onAccountLoaded(acc);
            }
        }
    }

    public void notifyLoggedOut(AccountBean acc) {
        // Push subscriptions and the alias are dropped before any observer is told.
        PublishManager.getInstance().unsubscribeAll();
        PublishManager.getInstance().clearAlias();
        synchronized (mObservers) {
            for (AccountCallback cb : mObservers) {
                cb.onAccountSaved(acc);
            }
        }
    }

    /**
     * check if a user has logged in
     * 
     * @return
     */

    public boolean isLoggedIn() {
        return getAccount() != null && getAccount().getStatus() == AccountBean.STATUS_LOGIN;
    }

    public boolean isLawyerApproved() {
        // Needs login plus a user auditing status of "2", ignoring case; getUser supplies an empty
        // user if none, whose status reads as "" and fails.
        return isLoggedIn() && getAccount().getUser().getAuditingStatus().equalsIgnoreCase("2");
    }

    @Override
    public void onResponseFailure(VolleyError error, Object request) {
        // Reopens the gate so a later refreshAccount can send again; nothing else changes on
        // failure.
        this.syncAllowed = true;
    }

    @Override
    public void onResponseSuccess(Object result, Object request, boolean fromCache) {
        try {
            // Responses to other request types are ignored and leave syncAllowed as it was.
            if (request instanceof AccountInfoRequest) {
                AccountInfoRequest req = (AccountInfoRequest)request;
                if (req.isSuccess()) {
                    AccountBean acc = (AccountBean)result;
                    // The fetched bean takes the local status and ticket before it replaces the
                    // current account, so a refresh never changes login state.
                    acc.setStatus(this.account.getStatus());
                    acc.setTicket(this.account.getTicket());
                    this.account = acc;

                    // update account store
                    this.executor.execute(new AccountReloadTask(this));
                    // Called directly rather than posted, so observers run on the thread that
                    // delivered this response.
                    notifyAccountChanged(this.account);
                    PublishManager.getInstance().resubscribeTopics();
                } else if (req.getCode() == 100) {
                    this.account.setStatus(AccountBean.STATUS_LOGOUT);
                    this.account.setTicket("");
                    DialogHelper.showToast(LawyerApplication.getContext(), req.getMessage());
                }
                // Reached for success, code 100 and any other failing code alike; an exception
                // above skips it and leaves the gate as it was.
                this.syncAllowed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
