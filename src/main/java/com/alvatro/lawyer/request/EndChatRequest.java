/*
 * Ends a chat by POSTing an order code to a URL chosen by the caller. Nothing is cached.
 * parseResponse reads only the reply's code and msg, never its data, and reports success through
 * the literal string "200". A failed code yields a null result, and any exception becomes a
 * ParseError.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.alvatro.lawyer.util.Logger;

import java.util.Map;
import java.util.TreeMap;

/**
 * 结束对话request
 */

public class EndChatRequest extends BaseRequest<String> {

    /**
     * @param url        结束对话的url地址
     */
    public static EndChatRequest create(String orderCode, String url, ResponseCallback<String> responseCallback) {
        // The order code goes under orderCode; the endpoint is not fixed here but comes from the
        // url argument.
        Map<String, String> params = new TreeMap<>();
        params.put("orderCode", orderCode);
        EndChatRequest request = new EndChatRequest(Method.POST, url, params, responseCallback);
        // Caching is disabled because this request changes server state and must reach the server
        // each time.
        request.setShouldCache(false);
        return request;
    }

    public EndChatRequest(int method, String url, Map<String, String> params,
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
            Logger.logDebug("结束对话json：" + json);

            JsonElement jsonElement = JsonParser.parseString(json);
            int code = jsonElement.getAsJsonObject().get("code").getAsInt();
            String msg = jsonElement.getAsJsonObject().get("msg").getAsString();
            setCode(code);
            setMessage(msg);

            if (isSuccess()) {
                // The body's data is ignored; the fixed "200" string only signals that isSuccess
                // held.
                result = Response.success("200", HttpHeaderParser.parseCacheHeaders(response));
            } else {
                // A null result tells the callback that the server refused; the reason is kept via
                // setMessage.
                result = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
            }

        } catch (Exception e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }
}
