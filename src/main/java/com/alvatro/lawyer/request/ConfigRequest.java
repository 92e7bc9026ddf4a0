/*
 * Requests configuration values with configType=1 and maps the reply's data object onto a
 * ConfigBean. The caller decides through create whether Volley may cache the response.
 * parseResponse stores message and code first, builds the bean only for code 200, and otherwise
 * succeeds with null. Any parsing exception is printed and returned as a ParseError.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alvatro.lawyer.bean.ConfigBean;
import com.alvatro.lawyer.util.Logger;

import java.util.Map;
import java.util.TreeMap;

/**
 * 配置项请求
 */

public class ConfigRequest extends BaseRequest<ConfigBean> {

    /**
     * @param isCache           是否启用缓存
     */
    public static ConfigRequest create(boolean isCache, ResponseCallback<ConfigBean> responseCallback) {
        Map<String, String> params = new TreeMap<>();
        params.put("configType", "1");
        ConfigRequest configRequest = new ConfigRequest(Method.GET, "/system/queryConfig", params, responseCallback);
        // isCache goes straight to setShouldCache, so passing false forces a network read.
        configRequest.setShouldCache(isCache);
        return configRequest;
    }

    public ConfigRequest(int method, String url, Map<String, String> params,
                         ResponseCallback<ConfigBean> responseCallback) {
        super(method, url, params, responseCallback);
    }

    @Override
    public Object getRequestTag() {
        return this;
    }

    @Override
    protected Response<ConfigBean> parseResponse(NetworkResponse response, byte[] responseData) {
        // The null start value is always replaced, by either the try branch or the catch.
        Response<ConfigBean> result = null;
        try {

            String json = new String(responseData, HttpHeaderParser.parseCharset(response.headers));
            Logger.logDebug("configJson：" + json);
            JsonObject rootJsonObj = JsonParser.parseString(json).getAsJsonObject();
            int code = rootJsonObj.get("code").getAsInt();
            // msg is read with toString rather than getAsString, so a string value keeps its JSON
            // quotes; for example, "ok" is stored with the quote characters included.
            String msg = rootJsonObj.get("msg").toString();
            setMessage(msg);
            setCode(code);


            if (code == 200) {
                JsonObject jsonObject =  rootJsonObj.getAsJsonObject("data");
                // Gson fills ConfigBean from the data object's fields.
                ConfigBean configBean =  gson.fromJson(jsonObject, ConfigBean.class);
                result = Response.success(configBean, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                result = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (Exception e) {
            // Unlike most sibling requests, this one prints the stack trace before wrapping the
            // exception.
            e.printStackTrace();
            result = Response.error(new ParseError(e));
        }

        return result;
    }
}
