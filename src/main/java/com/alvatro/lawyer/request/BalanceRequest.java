/*
 * Fetches the wallet balance from /lawyer/wallet/getBalance, sending no form fields. The reply's
 * code and msg are recorded through setCode and setMessage. On code 200 the data object is mapped
 * to a BalanceBean; on any other code the result is null.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.alvatro.lawyer.bean.BalanceBean;
import com.alvatro.lawyer.util.Logger;

import java.util.Map;

public class BalanceRequest extends BaseRequest<BalanceBean> {

    public BalanceRequest(int method, String url, Map<String, String> params, ResponseCallback<BalanceBean> listener) {
        super(method, url, params, listener);
    }

    public static BalanceRequest create(ResponseCallback<BalanceBean> listener) {
        // Null params sends no form fields. Caching is not changed here, so the base class default
        // applies.
        return new BalanceRequest(Method.POST, "/lawyer/wallet/getBalance", null, listener);
    }

    @Override
    protected Response<BalanceBean> parseResponse(NetworkResponse response, byte[] rawData) {
        Response<BalanceBean> result = null;
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Logger.logDebug("账户余额json：" + json);
            JsonElement element = jsonParser.parse(json);
            int code = element.getAsJsonObject().get("code").getAsInt();
            String msg = element.getAsJsonObject().get("msg").getAsString();
            setCode(code);
            setMessage(msg);

            // Only a 200 reply has its data object mapped with gson. If data is absent,
            // getAsJsonObject returns null and Gson.fromJson returns null for a null element.
            if (code == 200) {
                JsonObject jsonObject = element.getAsJsonObject().getAsJsonObject("data");
                result = Response.success(gson.fromJson(jsonObject, BalanceBean.class), HttpHeaderParser.parseCacheHeaders(response));
            } else {
                // A non-200 code is delivered as a success with a null bean. The caller reads the
                // stored code and message to see why.
                result = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (Exception e) {
            // Any exception, such as a missing code or msg field or a data value that is not an
            // object, becomes a ParseError.
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    @Override
    public Object getRequestTag() {
        return this;
    }
}
