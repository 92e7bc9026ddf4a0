/*
 * Requests the slides for one banner place and parses them as a list. newBannerListRequest sends
 * the BannerType's code as bannerType in a POST form to /system/banners and leaves Volley's
 * default caching on, unlike the activity requests. parseResponse stores code and msg and, for
 * code 200, reads data as a JSON array into an ArrayList of SliderBean. For any other code it
 * gives null, and it turns every exception into a ParseError.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.alvatro.lawyer.bean.SliderBean;
import com.alvatro.lawyer.util.Logger;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * Description: 轮播图请求; data is the array of slides.
 */
public class BannerListRequest extends BaseRequest<ArrayList<SliderBean>> {

    /**
     * bannerType must not be null, because its code field is read before any request is built.
     */
    public static BannerListRequest newBannerListRequest(BannerType bannerType, ResponseCallback<ArrayList<SliderBean>> responseCallback) {
        Map<String, String> params = new TreeMap<>();
        params.put("bannerType", bannerType.code);
        // Without setShouldCache(false), an answer from Volley's cache can reach the callback with
        // fromCache true.
        return new BannerListRequest("/system/banners", params, responseCallback);
    }

    public BannerListRequest(String url, Map<String, String> params,
                             ResponseCallback<ArrayList<SliderBean>> responseCallback) {
        super(url, params, responseCallback);
    }

    @Override
    public Object getRequestTag() {
        return this;
    }

    @Override
    protected Response<ArrayList<SliderBean>> parseResponse(NetworkResponse response, byte[] responseData) {
        Response<ArrayList<SliderBean>> result;
        try {
            String json = new String(responseData, HttpHeaderParser.parseCharset(response.headers));
            Logger.logDebug("轮播图返回json：" + json);
            JsonElement jsonElement = JsonParser.parseString(json);
            int code = jsonElement.getAsJsonObject().get("code").getAsInt();
            String msg = jsonElement.getAsJsonObject().get("msg").getAsString();
            setCode(code);
            setMessage(msg);

            if (isSuccess()) {
                // A missing data member throws NullPointerException, and a non-array throws
                // IllegalStateException; both become a ParseError, not null data.
                JsonArray jsonArray = jsonElement.getAsJsonObject().get("data").getAsJsonArray();
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // SliderBean items rather than maps.
                ArrayList<SliderBean> slides = gson.fromJson(jsonArray, new TypeToken<ArrayList<SliderBean>>() {
                }.getType());
                result = Response.success(slides, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                result = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (Exception e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }
}
