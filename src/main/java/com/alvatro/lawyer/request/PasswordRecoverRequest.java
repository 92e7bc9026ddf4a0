/*
 * Resets a password after SMS verification by POSTing phone, captcha and the encoded new password.
 * Caching is disabled. parseResponse records code and msg and returns "200" for code 200 or null
 * for any other code. Every exception becomes a ParseError.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.alvatro.lawyer.util.Codec;
import com.alvatro.lawyer.util.Logger;

import java.util.Map;
import java.util.TreeMap;

/**
 * 忘记密码
 */
public class PasswordRecoverRequest extends BaseRequest<String> {

    public static PasswordRecoverRequest create(String phone, String smsCode, String password, ResponseCallback<String> responseListener){
        Map<String, String> params = new TreeMap<>();
        // The phone number goes under mobilePhone and the SMS code under captcha.
        params.put("mobilePhone", phone);
        params.put("captcha",smsCode);
        // The password is turned into bytes with String.getBytes, which uses the platform default
        // charset, and passed through Codec.encode before sending. A null password throws here,
        // before any request exists.
        params.put("password", Codec.encode(password.getBytes()));
        PasswordRecoverRequest request = new PasswordRecoverRequest(Method.POST,"/account/recoverPassword", params, responseListener);
        request.setShouldCache(false);
        return request;
    }

    public PasswordRecoverRequest(int method, String url, Map<String, String> params,
                                  ResponseCallback<String> responseCallback) {
        super(method, url, params, responseCallback);
    }

    @Override
    public Object getRequestTag() {
        return this;
    }


    @Override
    protected Response parseResponse(NetworkResponse response, byte[] responseData) {
        Response result;
        try {

            String json = new String(responseData, HttpHeaderParser.parseCharset(response.headers));
            Logger.logDebug("忘记密码返回json：" + json);

            JsonElement jsonElement = JsonParser.parseString(json);
            int code = jsonElement.getAsJsonObject().get("code").getAsInt();
            String msg = jsonElement.getAsJsonObject().get("msg").getAsString();
            setCode(code);
            setMessage(msg);

            if (code == 200) {
                result = Response.success("200", HttpHeaderParser.parseCacheHeaders(response));
            } else {
                // Null marks a refused reset; the server's msg is kept through setMessage.
                result = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
            }

        } catch (Exception e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }
}
