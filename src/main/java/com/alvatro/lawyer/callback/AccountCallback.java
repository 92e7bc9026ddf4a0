/*
 * Listener for three account lifecycle events, each passing the affected AccountBean.
 */
package com.alvatro.lawyer.callback;

import com.alvatro.lawyer.bean.AccountBean;

public interface AccountCallback {
    void onAccountLoaded(AccountBean account);
    void onAccountSaved(AccountBean account);
    void onAccountCleared(AccountBean account);
}
