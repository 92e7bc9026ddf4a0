/*
 * Loads the details of one order by POSTing its order code to /order/detail and decodes the data
 * object into an OrderInfoBean. Caching is always off. parseResponse stores code and msg on the
 * base class. It returns the decoded bean when isSuccess() holds and a null value otherwise. Any
 * exception while parsing becomes a ParseError.
 */
package com.alvatro.lawyer.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alvatro.lawyer.bean.OrderInfoBean;
import com.alvatro.lawyer.util.Logger;

import java.util.Map;
import java.util.TreeMap;

/**
 * 订单详情
 */
public class OrderDetailRequest extends BaseRequest<OrderInfoBean> {

	public OrderDetailRequest(int method, String url, Map<String, String> headers,
			ResponseCallback<OrderInfoBean> listener) {
		super(method, url, headers, listener);
	}
	
	public static OrderDetailRequest create(String orderCode, ResponseCallback<OrderInfoBean> listener) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		// A null order code is sent as an empty string, so the map never holds null for orderCode.
		params.put("orderCode", orderCode == null? "" : orderCode);
		// Unlike the list requests, this one passes the HTTP method to the base constructor
		// explicitly.
		OrderDetailRequest request = new OrderDetailRequest(Method.POST, "/order/detail", params, listener);
		request.setShouldCache(false);
		return request;
	}
	
	@Override
	public Object getRequestTag() {
		return this;
	}

	@Override
	protected Response<OrderInfoBean> parseResponse(NetworkResponse response,
			byte[] data) {
		Response<OrderInfoBean> result = null;
		try {
			String json = new String(data, HttpHeaderParser.parseCharset(response.headers));

			Logger.logDebug("订单详情json：" + json);
			JsonElement element = JsonParser.parseString(json);
			int code = element.getAsJsonObject().get("code").getAsInt();
			String msg = element.getAsJsonObject().get("msg").getAsString();
			setCode(code);
			setMessage(msg);
			if(isSuccess()) {
				JsonObject data2 = element.getAsJsonObject().getAsJsonObject("data");
				OrderInfoBean order = gson.fromJson(data2, OrderInfoBean.class);
				result = Response.success(order, HttpHeaderParser.parseCacheHeaders(response));
			} else {
				result = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
			}

		} catch (Exception e) {
			// This covers a body that is not a JSON object as well as a missing code or msg field.
			result = Response.error(new ParseError(e));
		}
		return result;
	}

}
