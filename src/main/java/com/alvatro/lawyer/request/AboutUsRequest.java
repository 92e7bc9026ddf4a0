/*
 * Builds a cached GET request for the about-us text and turns its JSON reply into a String. The
 * create factory fixes the endpoint path and enables caching. parseResponse decodes the body with
 * the charset from the response headers and stores the reply's code and msg through setCode and
 * setMessage. It extracts data.richText only when code is 200. Any other code still produces a
 * successful Volley Response carrying null, so callers must read the stored code or message to
 * tell a server-side refusal from a real result.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.alvatro.lawyer.util.Logger;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 关于我们
 */
public class AboutUsRequest extends BaseRequest<String> {

    public static AboutUsRequest create(ResponseCallback<String> responseCallback) {
        AboutUsRequest postRequest = new AboutUsRequest(Method.GET, "/system/aboutUs", null, responseCallback);
        // Caching is switched on, so Volley may answer a repeat fetch from its cache according to
        // the cache headers parsed in parseResponse.
        postRequest.setShouldCache(true);
        return postRequest;
    }

    public AboutUsRequest(int method, String url, Map<String, String> params,
                          ResponseCallback<String> responseCallback) {
        super(method, url, params, responseCallback);
    }

    @Override
    public Object getRequestTag() {
        // Each request object serves as its own tag, so a tag-based cancel affects only this one
        // request.
        return this;
    }

    @Override
    protected Response<String> parseResponse(NetworkResponse response, byte[] responseData) {
        Response<String> result;
        try {

            String json = new String(responseData, HttpHeaderParser.parseCharset(response.headers));
            Logger.logDebug("关于我们返回json：" + json);

            JsonElement jsonElement = JsonParser.parseString(json);
            // Code and msg are read and stored before the branch, so they are recorded even when
            // the server reports a failure.
            int code = jsonElement.getAsJsonObject().get("code").getAsInt();
            String msg = jsonElement.getAsJsonObject().get("msg").getAsString();
            setCode(code);
            setMessage(msg);

            // The literal 200 is compared directly here rather than through the inherited
            // isSuccess used by some sibling requests.
            if (code == 200) {
                JsonObject jsonObject = jsonElement.getAsJsonObject()
                        .get("data").getAsJsonObject();
                String aboutUs = jsonObject.get("richText").getAsString();
                result = Response.success(aboutUs, HttpHeaderParser.parseCacheHeaders(response));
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
