/*
 * Requests one page of withdrawal records from /lawyer/wallet/withdrawCashes. The page number is
 * sent as position and the page size as pageSize. The reply's code and msg are recorded through
 * setCode and setMessage. When the inherited isSuccess() check passes, data is mapped to a
 * WithdrawLogBean; otherwise the result is null.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.alvatro.lawyer.bean.WithdrawLogBean;
import com.alvatro.lawyer.util.Logger;

import java.util.Map;
import java.util.TreeMap;

public class WithdrawLogsRequest extends BaseRequest<WithdrawLogBean> {


    public WithdrawLogsRequest(String url, Map<String, String> params, ResponseCallback<WithdrawLogBean> listener) {
        // This constructor passes no explicit HTTP method to the base class.
        super(url, params, listener);
    }

    public static WithdrawLogsRequest create(int page, int size, ResponseCallback<WithdrawLogBean> listener) {
        Map<String, String> params = new TreeMap<String, String>();
        // The page number is sent under the key position, next to pageSize.
        params.put("position", String.valueOf(page));
        params.put("pageSize", String.valueOf(size));
        WithdrawLogsRequest request = new WithdrawLogsRequest("/lawyer/wallet/withdrawCashes", params, listener);
        // Caching is disabled for every page except page 0, which keeps the base default. For
        // example, create(0, 10) may use the cache, while create(3, 10) always goes to the
        // network.
        if (page != 0) {
            request.setShouldCache(false);
        }
        return request;
    }

    @Override
    protected Response<WithdrawLogBean> parseResponse(NetworkResponse response, byte[] rawData) {
        Response<WithdrawLogBean> result = null;
        try {
            String json = new String(rawData, HttpHeaderParser.parseCharset(response.headers));
            Logger.logDebug("提现纪录json：" + json);
            JsonElement element = jsonParser.parse(json);
            int code = element.getAsJsonObject().get("code").getAsInt();
            String msg = element.getAsJsonObject().get("msg").getAsString();
            setCode(code);
            setMessage(msg);
            // The inherited isSuccess() decides whether data is mapped, instead of testing code
            // against 200 here.
            if (isSuccess()) {
                // data must be a JSON object. Any other shape throws and is reported as a
                // ParseError.
                JsonObject jsonObject = element.getAsJsonObject().getAsJsonObject("data");
                result = Response.success(gson.fromJson(jsonObject, WithdrawLogBean.class), HttpHeaderParser.parseCacheHeaders(response));
            } else {
                // When isSuccess() is false, a successful response carrying a null bean is
                // delivered.
                result = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (Exception e) {
            // Any exception while decoding or mapping becomes a ParseError.
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    @Override
    public Object getRequestTag() {
        return this;
    }
}
