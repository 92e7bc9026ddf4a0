/*
 * Fetches one product order's details by order code and maps the reply's data object onto an
 * OrderProductInfoBean. The factory sends the code by POST with caching off. parseResponse records
 * the code and message on the request, and hands the data object to Gson only when isSuccess()
 * holds.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.alvatro.lawyer.bean.OrderProductInfoBean;
import com.alvatro.lawyer.util.Logger;

import java.util.Map;
import java.util.TreeMap;

/**
 * 获取产品详情请求
 */
public class OrderProductDetailRequest extends BaseRequest<OrderProductInfoBean>{

	public OrderProductDetailRequest(int method, String url, Map<String, String> params,
			ResponseCallback<OrderProductInfoBean> callback) {
		super(method, url, params, callback);
	}

	/**
	 * 获取产品订单详情
	 */
	public static OrderProductDetailRequest getOrderProductDetail(String orderCode, ResponseCallback<OrderProductInfoBean> callback){

		Map<String, String> params = new TreeMap<>();
		// A null order code is sent as an empty string, so the map always holds the "orderCode"
		// key.
		params.put("orderCode", orderCode == null ? "" : orderCode);

		OrderProductDetailRequest r = new OrderProductDetailRequest(Method.POST, "/productOrder/detail", params, callback);
		r.setShouldCache(false);
		return r;
	}

	@Override
	protected Response<OrderProductInfoBean> parseResponse(NetworkResponse response,
			byte[] data) {
		Response<OrderProductInfoBean> r = null;
		try {
			String jsonString = new String(data,HttpHeaderParser.parseCharset(response.headers));
			Logger.logDebug("产品订单详情json："+jsonString);
			JsonElement jsonElement = jsonParser.parse(jsonString);
			int code = jsonElement.getAsJsonObject().get("code").getAsInt();
			String msg = jsonElement.getAsJsonObject().get("msg").getAsString();
			this.setCode(code);
			this.setMessage(msg);

			if (isSuccess()) {
				JsonObject j = jsonElement.getAsJsonObject().getAsJsonObject("data");
				// If "data" is absent, getAsJsonObject returns null and Gson returns null for a
				// null tree, so the callback gets a success with a null bean. A data value that is
				// not an object fails the cast and becomes a ParseError.
				OrderProductInfoBean bean = gson.fromJson(j, OrderProductInfoBean.class);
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
