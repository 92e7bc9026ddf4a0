/*
 * Sets the wallet payment password through /lawyer/wallet/setPayPass. It sends the SMS code under
 * captcha and the Codec-encoded password under paymeantPass. The server's code and msg are stored
 * through setCode and setMessage, and the result is "200" or null.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.alvatro.lawyer.util.Codec;
import com.alvatro.lawyer.util.Logger;

import java.util.Map;
import java.util.TreeMap;

public class SetPayPassRequest extends BaseRequest<String> {

    public SetPayPassRequest(int method, String url, Map<String, String> params, ResponseCallback<String> listener) {
        super(method, url, params, listener);
    }

    public static SetPayPassRequest create(String smsCode, String payPassword, ResponseCallback<String> listener) {
        Map<String, String> params = new TreeMap<String, String>();
        // The SMS code is sent as given, without encoding.
        params.put("captcha", smsCode);
        // payPassword must not be null. It is converted with the default charset and encoded
        // before going into the map.
        params.put("paymeantPass", Codec.encode(payPassword.getBytes()));
        SetPayPassRequest setPayPassRequest = new SetPayPassRequest(Method.POST, "/lawyer/wallet/setPayPass", params, listener);
        // Caching is disabled here rather than in the constructor.
        setPayPassRequest.setShouldCache(false);
        return setPayPassRequest;
    }

    @Override
    protected Response<String> parseResponse(NetworkResponse response, byte[] rawData) {
        Response<String> result = null;
        try {
            // The raw bytes are decoded with the charset from the response headers.
            String json = new String(rawData, HttpHeaderParser.parseCharset(response.headers));
            Logger.logDebug("设置支付密码返回json：" + json);
            JsonElement element = jsonParser.parse(json);
            int code = element.getAsJsonObject().get("code").getAsInt();
            String msg = element.getAsJsonObject().get("msg").getAsString();
            // Code and message are saved before the branch so callers see them on both outcomes.
            setCode(code);
            setMessage(msg);
            if (code == 200) {
                result = Response.success("200", HttpHeaderParser.parseCacheHeaders(response));
            } else {
                // Any code other than 200 is delivered as a success with a null value.
                result = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (Exception e) {
            // Every exception, such as a non-object reply or a missing msg, becomes a ParseError.
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    @Override
    public Object getRequestTag() {
        return this;
    }
}
