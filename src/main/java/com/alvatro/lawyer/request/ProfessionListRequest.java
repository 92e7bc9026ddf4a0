/*
 * Fetches a data dictionary for one DictionaryCategory and maps the reply's data array to a List
 * of ProfessionItem. create sends the category's code under the key code and leaves caching at the
 * inherited default. parseResponse records code and msg, then uses the inherited isSuccess to
 * choose between the parsed list and a successful null result. Any exception becomes a ParseError.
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
import com.alvatro.lawyer.bean.ProfessionItem;
import com.alvatro.lawyer.util.Logger;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Description: 数据字典请求
 */
public class ProfessionListRequest extends BaseRequest<List<ProfessionItem>> {

    /**
     * @param dictionaryCategory 类型
     */
    public static ProfessionListRequest create(DictionaryCategory dictionaryCategory, ResponseCallback<List<ProfessionItem>> responseCallback) {
        Map<String, String> params = new TreeMap<>();
        // For example, DictionaryCategory.CASE sends code=CASE. A null category throws here when
        // its code field is read.
        params.put("code", dictionaryCategory.code);
        // No setShouldCache call is made, so caching follows BaseRequest's default.
        ProfessionListRequest request = new ProfessionListRequest("/system/getDataDictionaries", params, responseCallback);
        return request;
    }

    public ProfessionListRequest(String url, Map<String, String> params,
                                 ResponseCallback<List<ProfessionItem>> responseCallback) {
        super(url, params, responseCallback);
    }

    @Override
    public Object getRequestTag() {
        return this;
    }

    @Override
    protected Response<List<ProfessionItem>> parseResponse(NetworkResponse response, byte[] responseData) {
        Response<List<ProfessionItem>> result;
        try {
            String json = new String(responseData, HttpHeaderParser.parseCharset(response.headers));
            Logger.logDebug("数据字典返回json：" + json);
            JsonElement jsonElement = JsonParser.parseString(json);
            int code = jsonElement.getAsJsonObject().get("code").getAsInt();
            String msg = jsonElement.getAsJsonObject().get("msg").getAsString();
            setCode(code);
            setMessage(msg);

            if (isSuccess()) {
                // Here data is the array itself, unlike the city reply where the array sits inside
                // an object.
                JsonArray jsonArray = jsonElement.getAsJsonObject().get("data").getAsJsonArray();
                // The TypeToken keeps the generic element type so Gson builds ProfessionItem
                // objects.
                List<ProfessionItem> professionItems = gson.fromJson(jsonArray, new TypeToken<List<ProfessionItem>>() {
                }.getType());
                result = Response.success(professionItems, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                result = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (Exception e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }
}
