/*
 * Receives the result of the configuration request that LawyerApplication.requestConfig enqueues
 * and stores it in the application's shared static config. A failure leaves the previous value in
 * place.
 */
package com.alvatro.lawyer.common;

import com.android.volley.VolleyError;
import com.alvatro.lawyer.bean.ConfigBean;
import com.alvatro.lawyer.request.ResponseCallback;

class ConfigCallback implements ResponseCallback {
	
	final LawyerApplication application;
	
	ConfigCallback(LawyerApplication application) {
		this.application = application;
	}
	
	/**
	 * A null bean leaves the existing config untouched. Otherwise the static field is replaced and
	 * marked with whether the data came from the cache.
	 */
	public void onConfigLoaded(ConfigBean bean, Object tag, boolean isCache) {
		if(bean != null) {
        	LawyerApplication.config = bean;
        	LawyerApplication.config.setIsCache(isCache);
        }
	}

	@Override
	public void onResponseFailure(VolleyError error, Object tag) {
		
	}

	@Override
	public void onResponseSuccess(Object result, Object tag, boolean isCache) {
		onConfigLoaded((ConfigBean)result, tag, isCache);
	}
}
