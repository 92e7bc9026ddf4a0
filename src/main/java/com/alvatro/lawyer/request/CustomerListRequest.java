/*
 * Requests one page of the customer list and maps the reply's data object to a single
 * CustomerBean. create sends the page number and page size, and turns caching off only for pages
 * after the first. parseResponse stores code and msg, then uses the inherited isSuccess to choose
 * between a parsed bean and a successful null result. Parsing exceptions become a ParseError.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alvatro.lawyer.bean.CustomerBean;
import com.alvatro.lawyer.util.Logger;

import java.util.Map;
import java.util.TreeMap;

/**
 * Description: 客户列表请求
 */

public class CustomerListRequest extends BaseRequest<CustomerBean> {
    /**
     * @param pageSize       每页显示量
     */
    public static CustomerListRequest create(int page, int pageSize, ResponseCallback<CustomerBean> responseCallback) {
        Map<String, String> params = new TreeMap<>();
        // The page number is sent under the key position. For example, create(2, 20, cb) sends
        // position=2 and pageSize=20.
        params.put("position", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        CustomerListRequest request = new CustomerListRequest( "/lawyer/fans/list", params, responseCallback);
        // Only a non-zero page disables caching. Page 0 keeps the default cache setting inherited
        // from BaseRequest, so the first page may be served from cache while later pages always go
        // to the network.
        if(page != 0){
            request.setShouldCache(false);
        }
        return request;
    }

    public CustomerListRequest( String url, Map<String, String> params,
                                 ResponseCallback<CustomerBean> responseCallback) {
        super( url, params, responseCallback);
    }

    @Override
    public Object getRequestTag() {
        return this;
    }

    @Override
    protected Response<CustomerBean> parseResponse(NetworkResponse response, byte[] responseData) {
        Response<CustomerBean> result;
        try {

            String json = new String(responseData, HttpHeaderParser.parseCharset(response.headers));
            Logger.logDebug("客户关系返回json：" + json);

            JsonElement jsonElement = JsonParser.parseString(json);
            int code = jsonElement.getAsJsonObject().get("code").getAsInt();
            String msg = jsonElement.getAsJsonObject().get("msg").getAsString();
            setCode(code);
            setMessage(msg);

            if (isSuccess()) {
                JsonObject jsonObject =   jsonElement.getAsJsonObject().getAsJsonObject("data");
                // The whole data object, not an inner array, becomes one CustomerBean for the
                // page.
                CustomerBean customerBean =   gson.fromJson(jsonObject, CustomerBean.class);
                result = Response.success(customerBean, HttpHeaderParser.parseCacheHeaders(response));
            }else {
                // A failed code still reaches the success listener, carrying null.
                result = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
            }
        }catch (Exception e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }

}
