/*
 * Confirm-dialog callback for the settings cache-clear prompt: the first choice hands a new
 * CacheClearTask to the application executor, and the second choice does nothing.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.util.DialogActionListener;

class CacheClearDialogListener implements DialogActionListener {
    final SettingFragment owner;
    CacheClearDialogListener(SettingFragment owner){
        this.owner = owner;
    }
    @Override
    public void OnFirstListener() {
        LawyerApplication.getExecutor().execute(new CacheClearTask(this));
    }

    @Override
    public void OnSecondListener() {

    }
}
