/*
 * Handles a dialog button press for AuthFragment2. Whichever button was pressed (which is
 * ignored), it sets the stored account's auditing status to "1", saves the account locally, closes
 * the dialog and finishes the host activity.
 */
package com.alvatro.lawyer.fragment;

import android.content.DialogInterface;

import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.bean.AccountBean;

class AuditConfirmListener implements DialogInterface.OnClickListener {
    final AuthFragment2 owner;

    AuditConfirmListener(AuthFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AccountBean accountBean = AccountManager.getInstance().getAccount();
        accountBean.setAuditingStatus("1");
        // 修改本地的审核状态
        AccountManager.getInstance().saveAccount(accountBean);
        dialog.dismiss();
        owner.getActivity().finish();
    }
}
