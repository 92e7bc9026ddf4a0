/*
 * Loads one customer's details by user code and maps the reply's data object to a
 * CustomerInfoBean. create puts the code under userCode and disables caching. parseResponse
 * records code and msg, then lets the inherited isSuccess decide between a parsed bean and a
 * successful Response carrying null. Any exception while parsing becomes a ParseError.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alvatro.lawyer.bean.CustomerInfoBean;
import com.alvatro.lawyer.util.Logger;

import java.util.Map;
import java.util.TreeMap;

public class CustomerDetailRequest  extends BaseRequest<CustomerInfoBean> {
    /**
     * @param customerCode  客户的code
     */
    public static CustomerDetailRequest create(String customerCode, ResponseCallback<CustomerInfoBean> responseCallback) {
        Map<String, String> params = new TreeMap<>();
        // The customer code is sent under the key userCode.
        params.put("userCode", customerCode);
        CustomerDetailRequest request = new CustomerDetailRequest( "/lawyer/fans/detail", params, responseCallback);
        // Caching is off, so every call returns current detail data instead of a stored copy.
        request.setShouldCache(false);
        return request;
    }

    public CustomerDetailRequest( String url, Map<String, String> params,
                                 ResponseCallback<CustomerInfoBean> responseCallback) {
        // No HTTP method is given; the three-argument BaseRequest constructor decides it.
        super( url, params, responseCallback);
    }

    @Override
    public Object getRequestTag() {
        return this;
    }

    @Override
    protected Response<CustomerInfoBean> parseResponse(NetworkResponse response, byte[] responseData) {
        Response<CustomerInfoBean> result;
        try {

            String json = new String(responseData, HttpHeaderParser.parseCharset(response.headers));
            Logger.logDebug("客户json：" + json);

            JsonElement jsonElement = JsonParser.parseString(json);
            int code = jsonElement.getAsJsonObject().get("code").getAsInt();
            String msg = jsonElement.getAsJsonObject().get("msg").getAsString();
            setCode(code);
            setMessage(msg);

            if (isSuccess()) {
                // getAsJsonObject returns null when data is absent, and Gson then yields a null
                // bean rather than throwing.
                JsonObject jsonObject =  jsonElement.getAsJsonObject().getAsJsonObject("data");
                CustomerInfoBean customerInfoBean =  gson.fromJson(jsonObject, CustomerInfoBean.class);
                result = Response.success(customerInfoBean, HttpHeaderParser.parseCacheHeaders(response));
            }else {
                // A failed code still reaches the success listener, carrying a null bean.
                result = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
            }
        }catch (Exception e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }

}
