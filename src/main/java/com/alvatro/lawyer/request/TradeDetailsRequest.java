/*
 * Requests one page of trade details from /lawyer/wallet/tradeDetails. The page number is sent as
 * position and the page size as pageSize. The reply's code and msg are stored through setCode and
 * setMessage. When the inherited isSuccess() check passes, the data object is mapped to a
 * TradeDetailBean; otherwise the result is null.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.alvatro.lawyer.bean.TradeDetailBean;
import com.alvatro.lawyer.util.Logger;

import java.util.Map;
import java.util.TreeMap;

public class TradeDetailsRequest extends BaseRequest<TradeDetailBean> {

    public TradeDetailsRequest(String url, Map<String, String> params, ResponseCallback<TradeDetailBean> listener) {
        // The three-argument base constructor sets no explicit method, unlike the wallet requests
        // that pass POST.
        super(url, params, listener);
    }

    public static TradeDetailsRequest create(int page, int size, ResponseCallback<TradeDetailBean> listener) {
        Map<String, String> params = new TreeMap<String, String>();
        // The page number goes under the key position.
        params.put("position", String.valueOf(page));
        params.put("pageSize", String.valueOf(size));
        TradeDetailsRequest request = new TradeDetailsRequest("/lawyer/wallet/tradeDetails", params, listener);
        // Only page 0 keeps the base class's default caching; every later page skips the cache.
        // For example, create(0, 20) may be cached, while create(1, 20) is not.
        if (page != 0) {
            request.setShouldCache(false);
        }
        return request;
    }

    @Override
    protected Response<TradeDetailBean> parseResponse(NetworkResponse response, byte[] rawData) {
        Response<TradeDetailBean> result = null;
        try {
            String json = new String(rawData, HttpHeaderParser.parseCharset(response.headers));
            Logger.logDebug("收入明细json：" + json);
            JsonElement element = jsonParser.parse(json);
            int code = element.getAsJsonObject().get("code").getAsInt();
            String msg = element.getAsJsonObject().get("msg").getAsString();
            setCode(code);
            setMessage(msg);
            // Success is decided by the inherited isSuccess() rather than a direct comparison with
            // 200.
            if (isSuccess()) {
                // data must be a JSON object here. Any other type throws and ends up as a
                // ParseError.
                JsonObject jsonObject = element.getAsJsonObject().getAsJsonObject("data");
                result = Response.success(gson.fromJson(jsonObject, TradeDetailBean.class), HttpHeaderParser.parseCacheHeaders(response));
            } else {
                // When isSuccess() is false, the result is a successful response with a null bean.
                result = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (Exception e) {
            // Any exception during decoding or mapping becomes a ParseError.
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    @Override
    public Object getRequestTag() {
        return this;
    }
}
