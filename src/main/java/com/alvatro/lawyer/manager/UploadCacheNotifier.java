/*
 * Runnable that carries one CacheType and, when run, passes it to every registered
 * CacheTypeCallback while holding the observer list's lock. It is created by
 * UploadCacheManager.notifyCacheChanged and handed to LawyerApplication.post.
 */
package com.alvatro.lawyer.manager;

import com.alvatro.lawyer.bean.UpLoadCacheBean.CacheType;
import com.alvatro.lawyer.callback.CacheTypeCallback;

class UploadCacheNotifier implements Runnable {
    final UploadCacheManager owner;
    final CacheType cacheType;

    UploadCacheNotifier(UploadCacheManager owner, CacheType cacheType) {
        this.owner = owner;
        this.cacheType = cacheType;
    }


    @Override
    public void run() {
        // The lock keeps Observable's register and unregister calls from changing the list during
        // delivery.
        synchronized (owner.getObservers()) {
            for (CacheTypeCallback c : owner.getObservers()) {
                c.onCacheTypeChanged(cacheType);
            }
        }
    }
}
