/*
 * Fetches the full city list and turns the reply into a List of CityBean. Two factories build the
 * same request against the same path: create sends no parameters, and createFiltered adds
 * isFilter=1. Both give it a long timeout and one retry. parseResponse decodes the body, records
 * code and msg, and lets the inherited isSuccess decide whether to read data.citys. A failed code
 * yields a successful Response holding null, and any exception during parsing yields a ParseError.
 */
package com.alvatro.lawyer.request;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.alvatro.lawyer.bean.CityBean;
import com.alvatro.lawyer.util.Logger;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CityListRequest extends BaseRequest<List<CityBean>> {

    /**
     * 获取所有城市
     */
    public static CityListRequest create(ResponseCallback<List<CityBean>> responseCallback) {
        CityListRequest cityRequest = new CityListRequest("/system/getAllCity", null, responseCallback);
        // DefaultRetryPolicy starts with a 25,000 ms timeout and allows one retry. With a
        // multiplier of 1.0, Volley adds 25,000 × 1.0 to the timeout, so the retry waits up to
        // 50,000 ms.
        cityRequest.setRetryPolicy(new DefaultRetryPolicy(25 * 1000, 1, 1.0f));
        return cityRequest;
    }

    /**
     * 获取所有城市
     */
    public static CityListRequest createFiltered(ResponseCallback<List<CityBean>> responseCallback) {
        Map<String, String> params = new TreeMap<>();
        // This is the only difference from create; the TreeMap keeps parameters ordered by key.
        params.put("isFilter", "1");
        CityListRequest cityRequest = new CityListRequest("/system/getAllCity", params, responseCallback);
        cityRequest.setRetryPolicy(new DefaultRetryPolicy(25 * 1000, 1, 1.0f));
        return cityRequest;
    }

    public CityListRequest(String url, Map<String, String> params,
                           ResponseCallback<List<CityBean>> responseCallback) {
        // No HTTP method is passed, so the method is whatever BaseRequest's three-argument
        // constructor chooses.
        super(url, params, responseCallback);
    }

    @Override
    public Object getRequestTag() {
        return this;
    }

    @Override
    protected Response<List<CityBean>> parseResponse(NetworkResponse response, byte[] responseData) {
        Response<List<CityBean>> result;
        try {

            String json = new String(responseData, HttpHeaderParser.parseCharset(response.headers));
            Logger.logDebug("城市返回json：" + json);
            JsonElement jsonElement = JsonParser.parseString(json);
            int code = jsonElement.getAsJsonObject().get("code").getAsInt();
            String msg = jsonElement.getAsJsonObject().get("msg").getAsString();
            setCode(code);
            setMessage(msg);

            // isSuccess is called after setCode, so it judges the code parsed from this reply.
            if (isSuccess()) {
                // data must be an object that holds a citys array. If data is another JSON type,
                // the cast throws, and the catch below turns that into a ParseError.
                JsonObject jsonObject = (JsonObject) jsonElement.getAsJsonObject().get("data");
                JsonArray jsonArray = jsonObject.getAsJsonArray("citys");
                // The anonymous TypeToken subclass keeps the generic List<CityBean> type at
                // runtime, so Gson can build typed CityBean elements.
                List<CityBean> cityList =  gson.fromJson(jsonArray, new TypeToken<List<CityBean>>() {
                }.getType());
                result = Response.success(cityList, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                result = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (Exception e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }
}
