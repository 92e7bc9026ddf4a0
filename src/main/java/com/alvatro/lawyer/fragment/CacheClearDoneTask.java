/*
 * Posted by CacheClearTask once the cache is cleared, it follows owner.owner.owner back to
 * SettingFragment to show the completion toast on its activity.
 */
package com.alvatro.lawyer.fragment;

import com.alvatro.lawyer.util.DialogHelper;

class CacheClearDoneTask implements Runnable {
    final CacheClearTask owner;
    CacheClearDoneTask(CacheClearTask owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        DialogHelper.showToast(owner.owner.owner.getActivity(),"缓存清理完成");
    }
}
