/*
 * Loads one meet order by POSTing its order code to /meetOrder/detail and decodes the data object
 * into an OrderMeetInfoBean. Caching is always off. parseResponse saves code and msg on the base
 * class. It returns the bean when isSuccess() holds and a null value otherwise, and turns any
 * exception into a ParseError.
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
import com.alvatro.lawyer.bean.OrderMeetInfoBean;
import com.alvatro.lawyer.util.Logger;

import java.util.Map;
import java.util.TreeMap;

/**
 * 面谈订单详情
 */
public class OrderMeetDetailRequest extends BaseRequest<OrderMeetInfoBean> {

	public OrderMeetDetailRequest(int method, String url,
			Map<String, String> headers,
			ResponseCallback<OrderMeetInfoBean> listener) {
		super(method, url, headers, listener);
	}
	
	public static OrderMeetDetailRequest create(String orderCode, ResponseCallback<OrderMeetInfoBean> listener) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		// Unlike OrderDetailRequest, a null orderCode is put into the map as null rather than as
		// an empty string.
		params.put("orderCode", orderCode);
		OrderMeetDetailRequest request = new OrderMeetDetailRequest(Method.POST, "/meetOrder/detail", params, listener);
		request.setShouldCache(false);
		return request;
	}

	@Override
	public Object getRequestTag() {
		return this;
	}

	@Override
	protected Response<OrderMeetInfoBean> parseResponse(
			NetworkResponse response, byte[] data) {

		Response<OrderMeetInfoBean> result = null;
		try {
			String json = new String(data, HttpHeaderParser.parseCharset(response.headers));

			Logger.logDebug("面谈订单详情json：" + json);
			JsonElement element = JsonParser.parseString(json);
			int code = element.getAsJsonObject().get("code").getAsInt();
			String msg = element.getAsJsonObject().get("msg").getAsString();
			setCode(code);
			setMessage(msg);
			if(isSuccess()) {
				JsonObject data2 = element.getAsJsonObject().getAsJsonObject("data");
				OrderMeetInfoBean order = gson.fromJson(data2, OrderMeetInfoBean.class);
				result = Response.success(order, HttpHeaderParser.parseCacheHeaders(response));
			} else {
				// A non-success code gives a success response whose value is null.
				result = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
			}

		} catch (Exception e) {
			// This includes a body that is not a JSON object or lacks code or msg.
			result = Response.error(new ParseError(e));
		}
		return result;
	}

}
