package com.alvatro.lawyer.request;

import com.android.volley.VolleyError;

/**
 * Receives the outcome of a BaseRequest. The request passes itself as the second argument.
 */
public interface ResponseCallback<T> {

    /**
     * @param data      the parsed result; parsers give null for a non-200 code
     * @param request   the request that was answered
     * @param fromCache true when the answer came from Volley's cache
     */
    void onResponseSuccess(T data, Object request, boolean fromCache);

    /**
     * Network and parse errors. A non-200 code is not an error: it arrives through
     * onResponseSuccess and is read with getCode/getMessage.
     */
    void onResponseFailure(VolleyError error, Object request);
}
