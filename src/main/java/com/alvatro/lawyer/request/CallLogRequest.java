/*
 * Uploads a batch of call log lines and delivers the server's code as the result.
 * newCallLogRequest posts the text as callLogs to /log/androidCallLog with caching off and keeps
 * it on the request for getCallLogs. parseResponse treats an empty body as 200. Otherwise it reads
 * only code, so msg is never stored and getMessage stays null. getPriority marks the upload LOW.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request.Priority;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.alvatro.lawyer.util.Logger;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 描述：提交通话日志请求
 */
public class CallLogRequest extends BaseRequest<Integer> {

    /**
     * The ";"-joined order call lines, kept so they can be queued again when sending fails.
     */
    private final String callLogs;

    /**
     * params decides what is sent and callLogs only what getCallLogs returns, so the two can
     * differ when this constructor is called directly rather than through newCallLogRequest.
     */
    public CallLogRequest(int method, String url, Map<String, String> params, String callLogs, ResponseCallback<Integer> listener) {
        super(method, url, params, listener);
        this.callLogs = callLogs;
    }

    public static CallLogRequest newCallLogRequest(String callLogs, ResponseCallback<Integer> listener) {
        Map<String, String> params = new TreeMap<String, String>();
        // A null batch still goes out as an empty callLogs value, since buildParams turns null
        // values into "".
        params.put("callLogs", callLogs);
        CallLogRequest request = new CallLogRequest(Method.POST, "/log/androidCallLog", params, callLogs, listener);
        request.setShouldCache(false);
        return request;
    }

    public String getCallLogs() {
        return callLogs;
    }

    @Override
    protected Response<Integer> parseResponse(NetworkResponse response, byte[] rawData) {
        Response<Integer> result = null;
        try {
            String json = new String(rawData, HttpHeaderParser.parseCharset(response.headers));
            Logger.logInfo("UploadCallLogsRequest" + json);
            // An empty response body counts as code 200, as for the other log requests.
            if (json.equals("")) {
                setCode(200);
                result = Response.success(200, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                JsonElement element = jsonParser.parse(json);
                int code = element.getAsJsonObject().get("code").getAsInt();
                // The code is stored too, since StatLogger reads isSuccess().
                setCode(code);
                // The result is the code itself, so a non-200 answer, such as 500, arrives through
                // onResponseSuccess as the Integer 500.
                result = Response.success(code, HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    @Override
    public Priority getPriority() {
        // LOW lets Volley dispatch queued requests of higher priority before this upload.
        return Priority.LOW;
    }

    @Override
    public Object getRequestTag() {
        return this;
    }
}
