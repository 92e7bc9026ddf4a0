package com.alvatro.lawyer.manager;

import a.a.a.a.a.a_2;
import a.a.a.a.a.d_2;

import com.alvatro.lawyer.common.LawyerApplication;

import io.yunba.android.manager.YunBaManager;

/**获取别名*/
class AliasQueryCallback implements a_2 {
    final PublishManager manager;

    AliasQueryCallback(PublishManager manager) {
        this.manager = manager;
    }

    /**
     * Last step of unsubscribeAll. Exceptions from unsubscribing presence are printed, not passed
     * on.
     */
    @Override
    public void onSuccess(d_2 response) {
        String alias = response.c();
        try {
            YunBaManager.unsubscribePresence(LawyerApplication.getInstance(), alias, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(d_2 response, Throwable e) {

    }
}
