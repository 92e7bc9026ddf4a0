/*
 * Single-method listener that receives the CacheType reported as changed.
 */
package com.alvatro.lawyer.callback;

import com.alvatro.lawyer.bean.UpLoadCacheBean.CacheType;

public interface CacheTypeCallback {
    void onCacheTypeChanged(CacheType cacheType);
}
