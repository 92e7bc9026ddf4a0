/*
 * Binds or updates a payout account through /lawyer/wallet/bindPayAccount. The request carries the
 * account id, number, name, type and the encoded payment password. The reply is reduced to "200"
 * or null, and the server's code and msg are kept through setCode and setMessage.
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

public class BindPayAccountRequest extends BaseRequest<String> {

    public BindPayAccountRequest(int method, String url, Map<String, String> params, ResponseCallback<String> listener) {
        super(method, url, params, listener);
        // Caching is disabled in the constructor, so it holds for any instance, and create sets it
        // again.
        setShouldCache(false);
    }

    public static BindPayAccountRequest create(String payAccId, String payAccountNo, String payAccountName, String payAccountType,
                                               String paymentPass, ResponseCallback<String> listener) {
        Map<String, String> params = new TreeMap<String, String>();
        // A null payAccId is sent as an empty string, so the payAccId key is always present. The
        // other account fields are put exactly as given.
        params.put("payAccId", payAccId == null ? "" : payAccId);
        params.put("payAccountNo", payAccountNo);
        params.put("payAccountName", payAccountName);
        params.put("payAccountType", payAccountType);
        // paymentPass must not be null. It is converted with the default charset and encoded, and
        // the plain text is never placed in the map.
        params.put("paymentPass", Codec.encode(paymentPass.getBytes()));
        BindPayAccountRequest bindPayAccountRequest = new BindPayAccountRequest(Method.POST, "/lawyer/wallet/bindPayAccount", params, listener);
        bindPayAccountRequest.setShouldCache(false);
        return bindPayAccountRequest;
    }

    @Override
    protected Response<String> parseResponse(NetworkResponse response, byte[] rawData) {
        Response<String> result = null;
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Logger.logDebug("绑定的帐号json：" + json);
            JsonElement element = jsonParser.parse(json);
            int code = element.getAsJsonObject().get("code").getAsInt();
            String msg = element.getAsJsonObject().get("msg").getAsString();
            // Code and message are recorded first, so they stay available when the branch below
            // yields null.
            setCode(code);
            setMessage(msg);
            if (code == 200) {
                result = Response.success("200", HttpHeaderParser.parseCacheHeaders(response));
            } else {
                // A non-200 code yields a successful response with a null value rather than a
                // Volley error.
                result = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (Exception e) {
            // Every exception, including a reply that lacks code or msg, becomes a ParseError.
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    @Override
    public Object getRequestTag() {
        return this;
    }
}
