/*
 * Receives the filtered city list response and passes the data to CityDataCache.buildCityIndex,
 * but only when the request reports success. Failures are ignored, so the earlier city data stays
 * in place and the listener is not called.
 */
package com.alvatro.lawyer.manager;

import com.android.volley.VolleyError;
import com.alvatro.lawyer.bean.CityBean;
import com.alvatro.lawyer.request.CityListRequest;
import com.alvatro.lawyer.request.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

final class CityLoadCallback implements ResponseCallback {
    public void onCityListSuccess(List<CityBean> data, Object request,
                                  boolean isCache) {
        // The request must be a CityListRequest, or the cast throws before any build starts.
        CityListRequest cityListRequest = (CityListRequest) request;
        if (cityListRequest.isSuccess()) {
            // The data must be an ArrayList; this cast happens outside the build's try block, so a
            // mismatch throws to whoever delivered the response.
            CityDataCache.buildCityIndex((ArrayList<CityBean>) data);
        }
    }

    @Override
    public void onResponseSuccess(Object data, Object request, boolean isCache) {
        onCityListSuccess((List<CityBean>) data, request, isCache);
    }

    @Override
    public void onResponseFailure(VolleyError error, Object tag) {

    }

}
