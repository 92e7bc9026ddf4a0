/*
 * Receives the plain city list response and passes the data to CityDataCache.buildSortedCityIndex,
 * but only when the request reports success. Failures are ignored, leaving the earlier sorted data
 * in place and not calling the listener.
 */
package com.alvatro.lawyer.manager;

import com.android.volley.VolleyError;
import com.alvatro.lawyer.bean.CityBean;
import com.alvatro.lawyer.request.CityListRequest;
import com.alvatro.lawyer.request.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

final class CityReloadCallback implements ResponseCallback {
    public void onCityReloadSuccess(List<CityBean> data, Object request,
                                    boolean isCache) {
        // The request must be a CityListRequest, or the cast throws before any build starts.
        CityListRequest cityListRequest = (CityListRequest) request;
        if (cityListRequest.isSuccess()) {
            // The data must be an ArrayList; this cast is outside the build's try block, so a
            // mismatch throws to the caller.
            CityDataCache.buildSortedCityIndex((ArrayList<CityBean>) data);
        }
    }

    @Override
    public void onResponseSuccess(Object data, Object request, boolean isCache) {
        onCityReloadSuccess((List<CityBean>) data, request, isCache);
    }

    @Override
    public void onResponseFailure(VolleyError error, Object tag) {

    }

}
