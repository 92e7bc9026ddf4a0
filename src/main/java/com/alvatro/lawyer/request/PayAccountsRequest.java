/*
 * Loads the list of bound payout accounts from /lawyer/wallet/getPayAccounts, sending no form
 * fields. The code and msg of the reply are recorded through setCode and setMessage. On code 200
 * the data array is mapped to a list of WalletAccountBean; on any other code the list is null.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.alvatro.lawyer.bean.WalletAccountBean;
import com.alvatro.lawyer.util.Logger;

import java.util.List;
import java.util.Map;

public class PayAccountsRequest extends BaseRequest<List<WalletAccountBean>> {

    public PayAccountsRequest(int method, String url, Map<String, String> params, ResponseCallback<List<WalletAccountBean>> listener) {
        super(method, url, params, listener);
    }

    public static PayAccountsRequest create(ResponseCallback<List<WalletAccountBean>> listener) {
        // No form fields are sent, and the base class keeps its default caching.
        return new PayAccountsRequest(Method.POST, "/lawyer/wallet/getPayAccounts", null, listener);
    }

    @Override
    protected Response<List<WalletAccountBean>> parseResponse(NetworkResponse response, byte[] rawData) {
        Response<List<WalletAccountBean>> result = null;
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Logger.logDebug("绑定帐号列表json：" + json);
            JsonElement element = jsonParser.parse(json);
            int code = element.getAsJsonObject().get("code").getAsInt();
            String msg = element.getAsJsonObject().get("msg").getAsString();
            setCode(code);
            setMessage(msg);

            if (code == 200) {
                // On a 200 reply, data must be a JSON array. Any other type throws, and the
                // exception is caught below as a ParseError.
                JsonArray jsonObject = element.getAsJsonObject().getAsJsonArray("data");
                // The anonymous TypeToken subclass keeps the generic type List<WalletAccountBean>,
                // so gson builds beans instead of generic maps.
                result = Response.success(gson.fromJson(jsonObject, new com.google.gson.reflect.TypeToken<List<WalletAccountBean>>() {
                }.getType()), HttpHeaderParser.parseCacheHeaders(response));
            } else {
                // A non-200 code gives a successful response with a null list.
                result = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (Exception e) {
            // Every exception during decoding or mapping becomes a ParseError.
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    @Override
    public Object getRequestTag() {
        return this;
    }
}
