/*
 * Sends crash log text to /log/androidCrashLog and reads back an integer result code. Unlike the
 * access log, the body is sent exactly as passed, with no device header. An empty reply counts as
 * code 200; otherwise the code field of the JSON reply is delivered. Requests are uncached and low
 * priority.
 */
package com.alvatro.lawyer.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request.Priority;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.alvatro.lawyer.util.Logger;

import java.io.UnsupportedEncodingException;

/**
 * 描述：提交崩溃日志请求
 */
public class CrashLogRequest extends BaseRequest<Integer> {

    public CrashLogRequest(String url, String body, ResponseCallback<Integer> listener, boolean shouldCache) {
        super(url, body, listener, shouldCache);
    }

    public static CrashLogRequest create(Context context, String body, ResponseCallback<Integer> listener) {
        CrashLogRequest accessLogRequest = null;
		if (body.length() > 1000) {

		}

        // The false flag keeps this request out of the cache. The context parameter is not used
        // when building it.
        accessLogRequest = new CrashLogRequest("/log/androidCrashLog", body, listener, false);

        return accessLogRequest;
    }

    @Override
    protected Response<Integer> parseResponse(NetworkResponse response, byte[] rawData) {
        Response<Integer> result = null;
        try {
            // The body is decoded with the charset named in the response headers.
            String json = new String(rawData, HttpHeaderParser.parseCharset(response.headers));
            Logger.logInfo("UploadErrorLogsRequest" + json);
            // An empty reply is treated as success and delivered as 200.
            if (json != null && json.equals("")) {

                result = Response.success(200, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                // Any other reply must be a JSON object with an integer code, and that code is
                // delivered whether or not it is 200.
                JsonElement element = jsonParser.parse(json);
                int code = element.getAsJsonObject().get("code").getAsInt();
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
        // LOW priority lets Volley dispatch requests of higher priority ahead of crash uploads.
        return Priority.LOW;
    }

    @Override
    public Object getRequestTag() {
        return this;
    }
}
