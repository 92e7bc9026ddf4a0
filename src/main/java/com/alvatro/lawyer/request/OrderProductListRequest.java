/*
 * Loads one page of product orders from /productOrder/myList and maps the reply's data object onto
 * an OrderProductBean. listMyOrderProducts sends position and pageSize in a sorted map.
 * parseResponse stores the server's code and message, then deserializes data only when isSuccess()
 * holds and the key is present.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.alvatro.lawyer.bean.OrderProductBean;
import com.alvatro.lawyer.util.Logger;

import java.util.Map;
import java.util.TreeMap;

/**
 * 拉取产品接单列表请求
 */
public class OrderProductListRequest extends BaseRequest<OrderProductBean>{

	public OrderProductListRequest(String url, Map<String, String> params,
			ResponseCallback<OrderProductBean> callback) {
		super(url, params, callback);
	}

	/**
	 * position and pageSize go out as decimal text, e.g. 20 becomes "20". setShouldCache(false) is
	 * called only when position is not 0, so the first page is built without it.
	 */
	public static OrderProductListRequest listMyOrderProducts(int position, int pageSize, ResponseCallback<OrderProductBean> callback){
		Map<String, String> params = new TreeMap<>();
		params.put("position", String.valueOf(position));
		params.put("pageSize", String.valueOf(pageSize));

		// This constructor takes no method argument, so the HTTP method is whatever BaseRequest
		// picks for it.
		OrderProductListRequest r = new OrderProductListRequest("/productOrder/myList", params, callback);
		if(position != 0){
			r.setShouldCache(false);
		}
		return r;
	}

	@Override
	protected Response<OrderProductBean> parseResponse(NetworkResponse response,
			byte[] data) {
		Response<OrderProductBean> r = null;
		try {
			String jsonString = new String(data,HttpHeaderParser.parseCharset(response.headers));
			Logger.logDebug("产品订单json："+jsonString);
			JsonElement jsonElement = jsonParser.parse(jsonString);
			int code = jsonElement.getAsJsonObject().get("code").getAsInt();
			String msg = jsonElement.getAsJsonObject().get("msg").getAsString();
			this.setCode(code);
			this.setMessage(msg);

			// Both tests must pass. A reply for which isSuccess() holds but which has no "data"
			// key, such as {"code":...,"msg":"ok"}, yields a success with a null bean. A "data"
			// that is JSON null or not an object fails the cast below and becomes a ParseError.
			if (isSuccess() && jsonElement.getAsJsonObject().has("data")) {
				JsonObject j = jsonElement.getAsJsonObject().getAsJsonObject("data");

				OrderProductBean bean = gson.fromJson(j, OrderProductBean.class);
				r = Response.success(bean, HttpHeaderParser.parseCacheHeaders(response));
			} else {
				r = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
			}
		} catch (Exception e) {
			r = Response.error(new ParseError(e));
		}
		return r;
	}

	@Override
	public Object getRequestTag() {
		return this;
	}
}
