/*
 * Sends a POST to the attention-add endpoint with a target code and a status. Caching is disabled.
 * parseResponse keeps the reply's code and msg and reports "200" for code 200 or null otherwise.
 * Encoding and JSON syntax errors become a ParseError.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.alvatro.lawyer.util.Logger;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 邀请
 */

public class InviteRequest extends BaseRequest<String> {
    public static InviteRequest create(String toCode, String status, ResponseCallback<String> responseListener) {
        Map<String, String> params = new TreeMap<>();
        // The target's code goes under toCode and the status string under status, both passed
        // through unchanged.
        params.put("toCode", toCode);
        params.put("status", status);
        InviteRequest request = new InviteRequest(Method.POST, "/lawyer/attention/add", params, responseListener);
        // Caching is off so that each call actually reaches the server.
        request.setShouldCache(false);
        return request;
    }

    public InviteRequest(int method, String url, Map<String, String> params,
                         ResponseCallback<String> responseCallback) {
        super(method, url, params, responseCallback);
    }

    @Override
    public Object getRequestTag() {
        return this;
    }

    @Override
    protected Response<String> parseResponse(NetworkResponse response, byte[] responseData) {
        Response<String> result;
        try {
            String json = new String(responseData, HttpHeaderParser.parseCharset(response.headers));
            Logger.logDebug("发邀请json：" + json);

            JsonElement jsonElement = JsonParser.parseString(json);
            int code = jsonElement.getAsJsonObject().get("code").getAsInt();
            String msg = jsonElement.getAsJsonObject().get("msg").getAsString();
            setCode(code);
            setMessage(msg);

            if (code == 200) {
                // The payload is only a marker; any data in the reply is ignored.
                result = Response.success("200", HttpHeaderParser.parseCacheHeaders(response));
            } else {
                result = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException jse) {
            result = Response.error(new ParseError(jse));
        }
        return result;
    }

}
