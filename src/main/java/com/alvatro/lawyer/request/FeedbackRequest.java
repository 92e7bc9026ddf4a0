/*
 * Submits user feedback as a POST that is never cached. create sends the content, the contact
 * value and a fixed feedbackType of 1. parseResponse stores the reply's code and msg and returns
 * the string "200" only when code equals 200, otherwise null. Encoding errors and malformed JSON
 * become a ParseError.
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
 * 意见反馈
 */

public class FeedbackRequest extends BaseRequest<String> {
    /**
     * @param content         意见反馈内容
     * @param customerContact 意见反馈联系方式
     */
    public static FeedbackRequest create(String content, String customerContact, ResponseCallback<String> responseListener) {
        Map<String, String> params = new TreeMap<>();
        params.put("content", content);
        // The customerContact argument is sent under the key contactWay.
        params.put("contactWay", customerContact);
        // feedbackType is always 1 for requests built here.
        params.put("feedbackType","1");
        FeedbackRequest request = new FeedbackRequest(Method.POST, "/system/feedback", params, responseListener);
        // Caching is disabled because each submission must reach the server.
        request.setShouldCache(false);
        return request;
    }

    public FeedbackRequest(int method, String url, Map<String, String> params,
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
            Logger.logDebug("意见反馈返回json：" + json);

            JsonElement jsonElement = JsonParser.parseString(json);
            int code = jsonElement.getAsJsonObject().get("code").getAsInt();
            String msg = jsonElement.getAsJsonObject().get("msg").getAsString();
            setCode(code);
            setMessage(msg);

            if (code == 200) {
                // Success is tested against the literal 200, and the payload is just that marker
                // string, not data from the reply.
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
