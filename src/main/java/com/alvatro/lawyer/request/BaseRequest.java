package com.alvatro.lawyer.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.common.RequestManager;
import com.alvatro.lawyer.util.GzipUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Base of every server request. Urls are relative to LawyerApplication.getServerUrl() unless they
 * start with "http". Form requests carry their params, signx and the common params (ticket,
 * platform); GET puts them in the query string, every other method in the form body. A raw body
 * goes as it is, without common params.
 *
 * The answer reaches the callback (when there is one) with the request itself as the second
 * argument; the parser stores the server's code and msg, read with getCode/getMessage.
 */
public abstract class BaseRequest<T> extends Request<T> {

    protected JsonParser jsonParser = new JsonParser();
    protected Gson gson = new Gson();

    private final ResponseCallback<T> callback;
    private final Map<String, String> params;
    /** Raw body, or null for a form request. */
    private final String body;
    private final boolean gzip;

    private int code = -1;
    private String message;
    private boolean showLoading = true;
    private boolean fromCache;

    public BaseRequest(int method, String url, Map<String, String> params, ResponseCallback<T> callback) {
        super(method, buildUrl(method, url, params), null);
        this.params = params;
        this.body = null;
        this.gzip = false;
        this.callback = callback;
        setTag(getRequestTag());
    }

    /**
     * A form request with the default method, POST.
     */
    public BaseRequest(String url, Map<String, String> params, ResponseCallback<T> callback) {
        this(Method.POST, url, params, callback);
    }

    public BaseRequest(int method, String url, ResponseCallback<T> callback) {
        this(method, url, null, callback);
    }

    /**
     * A POST whose body is the given text as it is; with gzip true it is gzip-compressed first.
     */
    public BaseRequest(String url, String body, ResponseCallback<T> callback, boolean gzip) {
        super(Method.POST, fullUrl(url), null);
        this.params = null;
        this.body = body;
        this.gzip = gzip;
        this.callback = callback;
        setTag(getRequestTag());
    }

    protected abstract Response<T> parseResponse(NetworkResponse response, byte[] data);

    public abstract Object getRequestTag();

    private static String fullUrl(String url) {
        if (url == null) {
            return null;
        }
        return url.startsWith("http") ? url : LawyerApplication.getServerUrl() + url;
    }

    private static String buildUrl(int method, String url, Map<String, String> params) {
        String full = fullUrl(url);
        if (full == null || method != Method.GET) {
            return full;
        }
        StringBuilder sb = new StringBuilder(full);
        sb.append(full.contains("?") ? '&' : '?');
        boolean first = true;
        try {
            for (Map.Entry<String, String> e : buildParams(params).entrySet()) {
                if (!first) {
                    sb.append('&');
                }
                first = false;
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return sb.toString();
    }

    /**
     * The request's params (null values as ""), then signx over them, then the common params.
     */
    private static Map<String, String> buildParams(Map<String, String> params) {
        Map<String, String> own = new LinkedHashMap<String, String>();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                own.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        Map<String, String> result = new LinkedHashMap<String, String>(own);
        result.put("signx", sign(own));
        result.putAll(commonParams());
        return result;
    }

    /**
     * Params every request carries: the login ticket ("" when logged out) and the platform.
     */
    public static Map<String, String> commonParams() {
        Map<String, String> common = new TreeMap<String, String>();
        String ticket = AccountManager.getInstance().getAccount().getTicket();
        common.put("ticket", ticket == null ? "" : ticket);
        common.put("platform", "1");
        return common;
    }

    /**
     * MD5 (lower-case hex) of the params sorted by key as "k1=v1&k2=v2".
     */
    public static String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return buildParams(params);
    }

    @Override
    public String getBodyContentType() {
        if (body != null) {
            return "application/json; charset=utf-8";
        }
        return super.getBodyContentType();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (body != null) {
            try {
                byte[] bytes = body.getBytes("UTF-8");
                return gzip ? GzipUtils.compress(bytes) : bytes;
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }
        return super.getBody();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        if (body != null && gzip) {
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Content-Encoding", "gzip");
            return headers;
        }
        return super.getHeaders();
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        return parseResponse(response, response.data);
    }

    @Override
    public void addMarker(String tag) {
        super.addMarker(tag);
        // Volley marks an answer from its cache with "cache-hit"; a later network answer (a
        // refresh of a soft-expired entry) with "network-http-complete".
        if ("cache-hit".equals(tag)) {
            fromCache = true;
        } else if ("network-http-complete".equals(tag)) {
            fromCache = false;
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (callback != null) {
            callback.onResponseSuccess(response, this, fromCache);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        if (callback != null) {
            callback.onResponseFailure(error, this);
        }
    }

    public void enqueue() {
        RequestManager.getInstance().addRequest(this);
    }

    /** Same as enqueue: the answer still comes through the callback. */
    public void execute() {
        enqueue();
    }

    /**
     * Cancels the other queued requests of this class; this one goes on.
     */
    public void cancelAll() {
        final BaseRequest<T> self = this;
        RequestManager.getInstance().getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return request != self && request.getClass() == self.getClass();
            }
        });
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return code == 200;
    }

    public void markSuccess() {
        this.code = 200;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    /** True when the request was told not to show loading, and so not to report failures. */
    public boolean isSilent() {
        return !showLoading;
    }

    /** Method, url and params (or the raw body), for logs. */
    public String getRequestInfo() {
        String method;
        switch (getMethod()) {
            case Method.GET:
                method = "GET";
                break;
            case Method.POST:
                method = "POST";
                break;
            default:
                method = String.valueOf(getMethod());
                break;
        }
        return method + " " + getUrl() + " " + (body != null ? body : String.valueOf(params));
    }
}
