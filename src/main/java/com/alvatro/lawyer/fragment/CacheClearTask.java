/*
 * Runs on the application executor after the user confirms the prompt: it clears RequestManager's
 * cache, then hands CacheClearDoneTask to LawyerApplication.post, so the toast is shown from the
 * posted task rather than from the executor.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.common.RequestManager;

class CacheClearTask implements Runnable {
    final CacheClearDialogListener owner;
    CacheClearTask(CacheClearDialogListener owner){
        this.owner = owner;
    }
    @Override
    public void run() {
        RequestManager.getInstance().clearCache();
        LawyerApplication.post(new CacheClearDoneTask(this));
    }
}
